/*
 * Lists a product's unit choices, one row per GoodsUnit showing its stcName. The adapter keeps the
 * list it was built with by reference and never refreshes by itself, so a caller that changes that
 * list must notify it. bindHolder tags each row with its GoodsUnit. The shared onClick listener
 * attached in createHolder passes that unit to the OnRecyclerViewItemClickListener when one is
 * set.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welribex.b2bclient.network.model.ProductDetailInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;

import java.util.List;

public class SelectUnitAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<ProductDetailInfo.ProductBean.GoodsUnit> units;

    private Context context;

    private OnRecyclerViewItemClickListener itemClickListener = null;

    private String title;

    public SelectUnitAdapter(List<ProductDetailInfo.ProductBean.GoodsUnit> list, Context context) {
        // Not copied. getItemCount reads its size directly, so the list must not be null.
        this.units = list;
        this.context = context;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching applies the item root's layout_
        // attributes. RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_selectunit, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    public void bindHolder(ViewHolder holder, int position) {
        holder.unitText.setText(units.get(position).stcName);
        // onClick has only the clicked view, so the tag is how it learns which unit was chosen.
        holder.itemView.setTag(units.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView unitText;

        public ViewHolder(View itemView) {
            super(itemView);
            unitText = (TextView) itemView.findViewById(R.id.item_select_unit_tv);
        }
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return units.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, v.getTag());
        }
    }
}
