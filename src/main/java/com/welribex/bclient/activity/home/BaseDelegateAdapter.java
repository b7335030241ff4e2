/*
 * Generic vlayout section adapter for one layout resource and one view type. The constructor fixes
 * the layout helper, item count, layout id and view type, and every row inflates layoutId into a
 * plain BaseViewHolder. Binding does nothing until a subclass overrides bindViewHolder, which
 * onBindViewHolder calls for each position.
 */
package com.welribex.bclient.activity.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.welribex.bclient.activity.base.BaseViewHolder;

public class BaseDelegateAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * The -1 defaults are overwritten by the single protected constructor, which is the only way
     * to create the adapter.
     */
    private int itemCount = -1;
    private int layoutId = -1;
    private int viewType = -1;

    protected BaseDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutId, int count, int viewType) {
        this.context = context;
        this.itemCount = count;
        this.layoutHelper = layoutHelper;
        this.layoutId = layoutId;
        this.viewType = viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Returns null for any viewType other than the configured one; getItemViewType reports only
     * that type for this adapter's rows.
     */
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        if (viewType == this.viewType) {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        return null;
    }

    /**
     * Empty hook in which subclasses fill the holder for a position.
     */
    public void bindViewHolder(BaseViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewViewHolder, int position) {
        bindViewHolder((BaseViewHolder) baseViewViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createBaseViewHolder(viewGroup, viewType);
    }
}
