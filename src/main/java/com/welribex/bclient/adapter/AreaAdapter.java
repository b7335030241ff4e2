/*
 * An area list in which one row, at selectedPosition, is highlighted. That row shows its name in
 * clickView and hides nameView; every other row does the reverse. setSelectedPosition rebinds all
 * rows. Areas are appended with addAll and removed with clear. Row taps send the row's AreaInfo
 * tag to OnRecyclerViewItemClickListener. The constructor does nothing with its Context.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welribex.bclient.R;
import com.welribex.bclient.bean.AreaInfo;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * The starting value of 0 highlights the first row. clear does not reset this value. For
     * example, after setSelectedPosition(2), a later addAll of five areas highlights the third
     * one.
     */
    private int selectedPosition = 0;
    private ArrayList<AreaInfo> areas = new ArrayList<>();

    private OnRecyclerViewItemClickListener itemClickListener;

    public AreaAdapter(Context context) {
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_area, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        holder.itemView.setOnClickListener(this);
        return holder;
    }


    public AreaInfo getItem(int position) {
        return areas.get(position);
    }

    public void clear() {
        areas.clear();
        notifyDataSetChanged();
    }

    public void bindViewHolder(final ViewHolder holder, final int position) {
        final AreaInfo info = areas.get(position);
        // Both views get their visibility set on every bind, so recycled rows never keep an old
        // highlight. Only the visible view receives the name.
        if (selectedPosition == position) {
            holder.clickView.setText(info.areaName);
            holder.clickView.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.GONE);
        } else {
            holder.nameView.setText(info.areaName);
            holder.clickView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.VISIBLE);
        }
        holder.itemView.setTag(info);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        itemClickListener = listener;
    }

    public void addAll(List<AreaInfo> areaInfos) {
        this.areas.addAll(areaInfos);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so any change made through it bypasses notifyDataSetChanged.
     */
    public ArrayList<AreaInfo> getAreas() {
        return areas;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same AreaInfo gets a different id if rows before it
        // change.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public Boolean checked = true;

        public TextView nameView;
        public TextView clickView;

        public ViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.area);
            clickView = (TextView) view.findViewById(R.id.area_click);
        }

    }

    public interface AreaAdapterListener {
        void onAreaSelected(View v, List<AreaAdapter> adapters);
    }

}
