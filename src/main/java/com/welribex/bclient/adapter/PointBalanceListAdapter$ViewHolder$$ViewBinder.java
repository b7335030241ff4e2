/*
 * Looks up the three TextView fields of PointBalanceListAdapter.ViewHolder in a row layout on bind
 * and clears them on unbind.
 */
package com.welribex.bclient.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class PointBalanceListAdapter$ViewHolder$$ViewBinder<T extends PointBalanceListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: an id absent from the layout makes findRequiredView fail,
        // naming the quoted field. castView then converts the found view to the field's TextView
        // type.
        view = finder.findRequiredView(source, R.id.item_point_name, "field 'vName'");
        target.vName = finder.castView(view, R.id.item_point_name, "field 'vName'");
        view = finder.findRequiredView(source, R.id.item_point_time, "field 'vTime'");
        target.vTime = finder.castView(view, R.id.item_point_time, "field 'vTime'");
        view = finder.findRequiredView(source, R.id.item_point_num, "field 'vNum'");
        target.vNum = finder.castView(view, R.id.item_point_num, "field 'vNum'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the row views.
        target.vName = null;
        target.vTime = null;
        target.vNum = null;
    }
}
