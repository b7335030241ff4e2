/*
 * A RecyclerView adapter listing AddDistributionListInfo entries, each with a name, a joined
 * area/address line and an OK button. The infos list changes through addItems, clear and
 * replaceItems, and each of these calls notifyDataSetChanged. Whole-row taps go through the
 * adapter's own onClick to an OnRecyclerViewItemClickListener, with the row's info read from the
 * view tag. OK-button taps go to OnButtonClick with that same info.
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
import com.welribex.bclient.bean.AddDistributionListInfo;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * add distribution list adapter
 */
public class AddDistributionListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private OnRecyclerViewItemClickListener itemClickListener = null;
    private OnButtonClick buttonClickListener;
    private List<AddDistributionListInfo> infos = new ArrayList<>();

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // With a null root, the XML root's layout params are not applied, so the RecyclerView
        // assigns default params to the row.
        View itemView = View.inflate(parent.getContext(), R.layout.item_add_distribution, null);
        ViewHolder viewHolder = new ViewHolder(itemView);
        // One adapter instance listens to every row. onClick identifies the row only by the tag
        // set in bindViewHolder.
        itemView.setOnClickListener(this);
        return viewHolder;
    }

    public AddDistributionListInfo getItem(int position) {
        return infos.get(position);
    }

    public void clear() {
        infos.clear();
        notifyDataSetChanged();
    }

    public void setOnButtonClickListener(OnButtonClick listener){
        buttonClickListener = listener;
    }
    public void bindViewHolder(ViewHolder holder, int position) {
        final AddDistributionListInfo info = infos.get(position);
        holder.disName.setText(TextUtils.isEmpty(info.lmName) ? "" : info.lmName);
        // The three parts are joined without separators, and null or empty parts become "". For
        // example, areaName1 "A", areaName2 null and crmAddress1 "B" give "AB".
        holder.disTime.setText((TextUtils.isEmpty(info.areaName1) ? "" : info.areaName1)
                + (TextUtils.isEmpty(info.areaName2) ? "" : info.areaName2)
                + (TextUtils.isEmpty(info.crmAddress1) ? "" : info.crmAddress1));
        holder.disOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOkClick(info,view);
            }
        });
        // This tag is what onClick passes to the item listener.
        holder.itemView.setTag(info);
    }

    void onOkClick(AddDistributionListInfo info,View view){
        // There is no null check here, so setOnButtonClickListener must be called before any OK
        // button is tapped.
        buttonClickListener.onButtonClick(info);
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        itemClickListener = listener;
    }

    public void addItems(List<AddDistributionListInfo> sites) {
        // ArrayList.addAll throws on a null list. The items are appended after the existing ones.
        infos.addAll(sites);
        notifyDataSetChanged();
    }

    public void replaceItems(List<AddDistributionListInfo> sites) {
        // Clears and appends, so the adapter notifies a data change twice.
        clear();
        addItems(sites);
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, view.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_dis_name)
        TextView disName;

        @Bind(R.id.item_dis_time)
        TextView disTime;

        @Bind(R.id.item_dis_ok)
        Button disOk;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @Bind fields through the generated ViewBinder for this class.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnButtonClick {
        void onButtonClick(AddDistributionListInfo info);
    }
}
