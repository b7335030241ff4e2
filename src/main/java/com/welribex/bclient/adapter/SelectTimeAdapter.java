/*
 * Lists delivery time choices as rows showing each AddDistributionTimeInfo's timeName. setTimes
 * copies the given list into the adapter's own list and refreshes. bindHolder tags each row with
 * its item. The one shared onClick listener attached in createHolder reports that tagged item to
 * the OnRecyclerViewItemClickListener, if one is set.
 */
package com.welribex.bclient.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welribex.bclient.R;
import com.welribex.bclient.bean.AddDistributionTimeInfo;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Owned by the adapter and never replaced. getItemCount therefore works before setTimes, and
     * later changes to a list that was passed in have no effect.
     */
    private List<AddDistributionTimeInfo> times = new ArrayList<>();

    private OnRecyclerViewItemClickListener itemClickListener = null;

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_selecttime, null);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    public void bindHolder(ViewHolder holder, int position) {
        holder.timeText.setText(times.get(position).timeName);
        // onClick has only the clicked view, so the tag is how the chosen time reaches it.
        holder.itemView.setTag(times.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView timeText;

        public ViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.item_select_time_tv);
        }
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setTimes(List<AddDistributionTimeInfo> list) {
        // Clearing first makes setTimes a replace, not an append; an empty list leaves no rows.
        this.times.clear();
        this.times.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return times.size();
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
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, v.getTag());
        }
    }
}
