/*
 * Lists point or balance transaction records in a RecyclerView, with one row layout for both. The
 * string given to setType decides how each row is bound. Items are cast to point beans for "point"
 * and to balance beans for "balance", so the type must match the list content before rows are
 * bound. Each bound row's item becomes its view tag. The adapter is the click listener for every
 * row and hands that tag to the registered item listener.
 */
package com.welribex.bclient.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.b2bclient.network.model.AmountPointInfo;
import com.welribex.b2bclient.network.model.BalanceListInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PointBalanceListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Raw list whose element class depends on type; setItems can replace it with the caller's own
     * list.
     */
    private List items = new ArrayList();
    private OnRecyclerViewItemClickListener listener;
    private String type;


    public PointBalanceListAdapter() {
        notifyDataSetChanged();
    }

    /**
     * Both known types inflate the same layout, so vName, vTime and vNum exist for either kind.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = null;
        if ("point".equals(type)) {
            view = (ViewGroup) View.inflate(parent.getContext(), R.layout.item_point_balance, null);
        } else if ("balance".equals(type)) {
            view = (ViewGroup) View.inflate(parent.getContext(), R.layout.item_point_balance, null);
        } else {
            view = parent;
        }

        ViewHolder vh = new ViewHolder(view);
        // The adapter handles every row click itself and reads the clicked row's data from the tag
        // set in bindItem.
        vh.itemView.setOnClickListener(this);
        return vh;

    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * With a type other than "point" or "balance", nothing is bound and no tag is set.
     */
    public void bindItem(ViewHolder viewHolder, int position) {
        if ("point".equals(type)) {
            AmountPointInfo.DataBean.PointBean item = (AmountPointInfo.DataBean.PointBean) items.get(position);
            bindPoint(viewHolder, item);
            viewHolder.itemView.setTag(item);
        } else if ("balance".equals(type)) {
            BalanceListInfo.DataBean.BalanceBean item = (BalanceListInfo.DataBean.BalanceBean) items.get(position);
            bindBalance(viewHolder, item);
            viewHolder.itemView.setTag(item);
        }

    }

    public void bindPoint(ViewHolder viewHolder, AmountPointInfo.DataBean.PointBean item) {
        viewHolder.vName.setText(item.note);
        viewHolder.vTime.setText(item.transDate);
        // For trans type "A" the display sign is flipped. A stored -30 shows "+ 30" selected,
        // while 30 shows "- 30" unselected. Any other type shows the absolute value with a plus,
        // so -30 also gives "+ 30". ptsAmount must parse as an int, or parseInt throws.
        if ("A".equals(item.ptsTransType)) {
            if (Integer.parseInt(item.ptsAmount) < 0) {
                viewHolder.vNum.setText("+ " + (0 - Integer.parseInt(item.ptsAmount)));
                viewHolder.vNum.setSelected(true);
            } else {
                viewHolder.vNum.setText("- " + item.ptsAmount);
                viewHolder.vNum.setSelected(false);
            }
        } else {
            viewHolder.vNum.setText("+ " + Math.abs(Integer.parseInt(item.ptsAmount)));
            viewHolder.vNum.setSelected(true);
        }
    }

    public void bindBalance(ViewHolder viewHolder, BalanceListInfo.DataBean.BalanceBean item) {
        viewHolder.vName.setText(item.note);
        // seqflag "0" gives a plus and "1" a minus, both with two decimals, so 12.5 shows
        // "+12.50". Any other flag leaves vNum's text and selection unchanged.
        if ("0".equals(item.seqflag)) {
            viewHolder.vNum.setText(String.format("+%1$.2f", Double.valueOf(item.saleAmount)));
            viewHolder.vNum.setSelected(true);
        } else if ("1".equals(item.seqflag)) {
            viewHolder.vNum.setText(String.format("-%1$.2f", Double.valueOf(item.saleAmount)));
            viewHolder.vNum.setSelected(false);
        }
        viewHolder.vTime.setText(item.createTime);
    }

    public void setListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Keeps the caller's list itself, so later addItems and clearItems act on that same list.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored. Otherwise the contents are copied into the current list, so the
     * list reference is kept.
     */
    public void replaceItems(List items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * ButterKnife.bind fills the three annotated fields from the given row view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_point_name)
        public TextView vName;
        @Bind(R.id.item_point_time)
        public TextView vTime;
        @Bind(R.id.item_point_num)
        public TextView vNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * The tag is the point or balance bean bound to the clicked row, or null if no type matched.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, v.getTag());
        }
    }
}
