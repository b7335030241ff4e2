/*
 * Shows delivery options in a RecyclerView and lets the user act on each one with two buttons. The
 * adapter keeps its own list, filled through addDistributions or resetDistributions and trimmed by
 * removeDistribution. The status given at construction decides which buttons every row shows, and
 * each item's flag decides the ok button's label. Button taps go to the OnButtonClick callback
 * with the item and its position, and a tap elsewhere on the row goes to the item listener with
 * the item as tag.
 */
package com.welribex.bclient.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.bean.DistributionInfo;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DistributionListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<DistributionInfo> distributions = new ArrayList<>();

    private OnRecyclerViewItemClickListener itemClickListener;

    /**
     * Called without a null check, so it must be set before any row button can be tapped.
     */
    private OnButtonClick buttonClickListener;
    private String status;

    public interface OnButtonClick{
        /**
         * Receives the tapped button itself along with the item and its position.
         */
        void onOkClick(DistributionInfo distributions, int position,Button item_dis_ok);
        void onNoClick(DistributionInfo distributions, int position);
    }

    public DistributionListAdapter(String status) {
        this.status = status;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int position) {
        // With a null parent, the layout_* attributes on the row's root are ignored and
        // RecyclerView assigns default layout params.
        ViewGroup itemView = (ViewGroup) View.inflate(parent.getContext(), R.layout.item_distribution,null);

        ViewHolder viewHolder = new ViewHolder(itemView);
        viewHolder.itemView.setOnClickListener(this);

        return viewHolder;
    }
    public DistributionInfo getItem(int position){
        return distributions.get(position);
    }

    public void clearDistributions() {
        distributions.clear();
        notifyDataSetChanged();
    }

    public void setOnButtonClick(OnButtonClick buttonClick){
        this.buttonClickListener = buttonClick;

    }

    public void bindDistribution(final ViewHolder holder, final int position) {

        final DistributionInfo info = distributions.get(position);
        holder.disName.setText(TextUtils.isEmpty(info.lmName)?"":info.lmName);
        holder.disTime.setText("承诺配送时间"+info.disTime+"分钟");
        // "Y" shows only the ok button, "N" shows only the other one, and "R" shows neither. Any
        // other status leaves both buttons as the recycled row had them.
        if("Y".equals(status)){
            holder.disOk.setVisibility(View.VISIBLE);
            holder.disNo.setVisibility(View.GONE);
        }else if("N".equals(status)){
            holder.disNo.setVisibility(View.VISIBLE);
            holder.disOk.setVisibility(View.GONE);

        }else if("R".equals(status)){
            holder.disNo.setVisibility(View.GONE);
            holder.disOk.setVisibility(View.GONE);
        }
        // Only "Y" and "N" relabel the ok button. Other flags keep the text from the layout or
        // from a previous bind.
        if("Y".equals(info.shopStatusFlg)){
            holder.disOk.setText("启用");
        }else if("N".equals(info.shopStatusFlg)){
            holder.disOk.setText("禁用");
        }
        holder.disOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the row is bound. The notifyDataSetChanged after each
                // add, remove or clear rebinds rows, so the captured value matches the list again.
                buttonClickListener.onOkClick(info,position,holder.disOk);
            }
        });
        holder.disNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonClickListener.onNoClick(info,position);

            }
        });
        holder.itemView.setTag(info);

    }


    public void setDistribution(DistributionInfo info,int posistion){
            // Replaces the item in place without notifying, so the row shows its old content until
            // the caller notifies or the row is rebound. An index outside the list throws
            // IndexOutOfBoundsException.
            distributions.set(posistion,info);
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void addDistributions(List<DistributionInfo> distributions) {
        this.distributions.addAll(distributions);
        notifyDataSetChanged();
    }
    public void removeDistribution(int index){
        // Later items shift down by one: removing index 1 of 3 moves the last item to index 1.
        distributions.remove(index);
        notifyDataSetChanged();
    }

    public void resetDistributions(List<DistributionInfo> distributions) {
        // Clears and then appends, so the adapter is notified twice.
        clearDistributions();
        addDistributions(distributions);
    }

    @Override
    public int getItemCount() {
        return distributions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindDistribution((ViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v,v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_dis_name)
        TextView disName;
        @Bind(R.id.item_dis_time)
        TextView disTime;
        @Bind(R.id.item_dis_ok)
        Button disOk;
        @Bind(R.id.item_dis_no)
        Button disNo;


        public ViewHolder(View view) {
            super(view);
            // Fills the four @Bind fields through ButterKnife, which uses the matching ViewBinder.
            ButterKnife.bind(this,view);

        }
    }
}
