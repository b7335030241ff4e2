/*
 * Shows an order's logistics entries as a RecyclerView list with one text line per LogisticsBean.
 * setLogisticsList swaps in the data and refreshes every row. onCreateViewHolder and
 * onBindViewHolder delegate to createItemViewHolder and bindViewHolder. bindViewHolder tags each
 * row with its bean, so the adapter's own onClick can hand that bean to the registered item
 * listener.
 */
package com.welribex.bclient.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.b2bclient.network.model.OrderDetailInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：物流adapter<br>
 */
public class OrderDetailsLogisticsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Starts as an empty list so getItemCount returns 0 before any data is set. setLogisticsList
     * replaces this reference with the caller's list rather than copying it.
     */
    private List<OrderDetailInfo.DataBean.LogisticsBean> logisticsList = new ArrayList<>();
    private OnRecyclerViewItemClickListener itemClickListener;

    //-------------------------------------重写方法----------------------------------------------------------------
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((ViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return logisticsList.size();
    }

    @Override
    public void onClick(View v) {
        // The listener is optional, and taps are ignored until setOnItemClickListener is called.
        // The tag is the LogisticsBean stored by bindViewHolder.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, v.getTag());
        }
    }

    //-------------------------------------内部类----------------------------------------------------------------
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_order_logistics_content)
        public TextView mTv;

        public ViewHolder(View view) {
            super(view);
            // Fills mTv through the matching ViewBinder. This must run before bindViewHolder
            // touches mTv.
            ButterKnife.bind(this, view);
        }
    }

    //-------------------------------------action方法----------------------------------------------------------------

    public ViewHolder createItemViewHolder(final ViewGroup parent, int position) {
        ViewGroup root = (ViewGroup) View.inflate(parent.getContext(), R.layout.item_logistics_info, null);
        ViewHolder holder = new ViewHolder(root);
        // Every row shares this adapter as its click listener, and onClick tells the rows apart by
        // their tag.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    public void bindViewHolder(ViewHolder viewHolder, int position) {
        OrderDetailInfo.DataBean.LogisticsBean logisticsBean = logisticsList.get(position);
        viewHolder.mTv.setText(logisticsBean.description);
        // The tag is set on each bind because a recycled row still carries the tag of the bean it
        // showed before.
        viewHolder.itemView.setTag(logisticsBean);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLogisticsList(List<OrderDetailInfo.DataBean.LogisticsBean> logisticsList) {
        this.logisticsList = logisticsList;
        // Redraws the whole list, since no finer change is tracked.
        notifyDataSetChanged();
    }
}
