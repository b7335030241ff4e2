/*
 * Shows filter choices in a RecyclerView, with a check icon on the selected entries. Items are
 * appended through addFiltrates, and each item's bSelected flag is read at bind time. The mode
 * decides which name field is shown. A tap passes the bound FiltrateInfo to the item listener, and
 * any selection change made there appears only after the adapter is notified and rows rebind.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welribex.bclient.R;
import com.welribex.bclient.bean.SearchShopInfo;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

public class FiltrateViewAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private ArrayList<SearchShopInfo.FiltrateInfo> filtrates;
    private OnRecyclerViewItemClickListener itemClickListener = null;

    /**
     * 0 shows name, and any other value shows cat3_name.
     */
    private int mode = 0;


    public FiltrateViewAdapter(Context context) {
        this.context = context;
        filtrates = new ArrayList<SearchShopInfo.FiltrateInfo>();
    }

    private void updateSelection(SearchShopInfo.FiltrateInfo info,  ViewHolder holder) {
        // Both branches set the icon and the text's selected state, so a recycled row never keeps
        // the look of its previous item.
        if (info.bSelected) {
            holder.chooseIcon.setVisibility(View.VISIBLE);
            holder.nameText.setSelected(true);
        }
        else {
            holder.chooseIcon.setVisibility(View.GONE);
            holder.nameText.setSelected(false);
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int position) {

        ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filtrate_view_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        viewHolder.itemView.setOnClickListener(this);

        return viewHolder;
    }

    public void clearFiltrates() {
        filtrates.clear();
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        // Does not notify, so visible rows switch to the other name field only after the next
        // rebind.
        this.mode = mode;
    }

    public void bindFiltrate(ViewHolder holder, int position) {
        SearchShopInfo.FiltrateInfo filtrate = filtrates.get(position);
        if ( mode == 0 ) {
            holder.nameText.setText(filtrate.name);
            updateSelection(filtrate, holder);
        }
        else {
            holder.nameText.setText(filtrate.cat3_name);
            updateSelection(filtrate, holder);
        }
        // The tag is the same FiltrateInfo object held in the list, so changes the listener makes
        // to it show on the next bind.
        holder.itemView.setTag(filtrate);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void addFiltrates(ArrayList<SearchShopInfo.FiltrateInfo> filtrates) {
        // Appends to the existing list, so clearFiltrates must come first to replace it.
        this.filtrates.addAll(filtrates);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filtrates.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindFiltrate((ViewHolder) holder, position);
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

        public TextView nameText;
        public ImageView chooseIcon;

        public ViewHolder(View view) {
            super(view);

            nameText = (TextView) view.findViewById(R.id.item_filtrate_name_tv);
            chooseIcon = (ImageView) view.findViewById(R.id.item_filtrate_choose_ic);
        }
    }
}
