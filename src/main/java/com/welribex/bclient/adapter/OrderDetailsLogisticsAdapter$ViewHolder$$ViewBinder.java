/*
 * Wires the single text view of an OrderDetailsLogisticsAdapter row into its holder. bind looks it
 * up by id and assigns mTv, and unbind clears that reference.
 */
package com.welribex.bclient.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class OrderDetailsLogisticsAdapter$ViewHolder$$ViewBinder<T extends OrderDetailsLogisticsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the row layout lacks item_order_logistics_content, so the
        // layout and this id must stay in step.
        view = finder.findRequiredView(source, R.id.item_order_logistics_content, "field 'mTv'");
        target.mTv = finder.castView(view, R.id.item_order_logistics_content, "field 'mTv'");
    }

    @Override
    public void unbind(T target) {
        target.mTv = null;
    }
}
