/*
 * Supplies a one-row vlayout section that shows a fixed heading for hot products. The row is only
 * inflated, never bound to data, so onBindViewHolder is left empty.
 */
package com.welribex.bclient.activity.home;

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

/**
 * 热门商品标题
 */
public class HotProductsLabelAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private LayoutHelper layoutHelper;

    HotProductsLabelAdapter(LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given at construction, so the caller decides how this heading is laid
        // out.
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_hot_products_label, parent, false);
        return new RecyclerViewItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever products are loaded in the other sections.
        return 1;
    }

    /**
     * img is attached on creation but never read or changed here.
     */
    class RecyclerViewItemHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img)
        ImageView img;

        RecyclerViewItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
