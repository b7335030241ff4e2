/*
 * Supplies a single static label row, inflated from its own layout, to a vlayout DelegateAdapter
 * using the layout helper given at construction. When the holder is created, it binds its img view
 * through ButterKnife.
 */
package com.welribex.bclient.activity.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.welribex.bclient.R;

public class HotCategoryLabelAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private LayoutHelper layoutHelper;
    private Context context;
    HotCategoryLabelAdapter(Context context, LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return 1;// single fixed item
    }

    /**
     * There is nothing to bind, because the single row's content comes entirely from the inflated
     * layout.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unlike the other home rows in this package, this row has no height forced in code, so
        // the layout's own height applies.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_hot_category_label, parent, false);
        return new HotCategoryLabelAdapter.RecyclerViewItemHolder(view);
    }

    class RecyclerViewItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img) ImageView img;

        RecyclerViewItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
