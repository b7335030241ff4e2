/*
 * Wires the four views of a distribution row into the holder's fields and clears them again. bind
 * finds each required view by id in the source view and casts it to the field's type, and it fails
 * when a view is missing. unbind sets all four fields back to null.
 */
package com.welribex.bclient.adapter;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class DistributionListAdapter$ViewHolder$$ViewBinder<T extends DistributionListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field description appears only in the error raised when the id is not found
        // in the source view.
        target.disName = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.item_dis_name, "field 'disName'"), R.id.item_dis_name, "field 'disName'");
        target.disTime = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.item_dis_time, "field 'disTime'"), R.id.item_dis_time, "field 'disTime'");
        target.disOk = (android.widget.Button) finder.castView((android.view.View) finder.findRequiredView(source, R.id.item_dis_ok, "field 'disOk'"), R.id.item_dis_ok, "field 'disOk'");
        target.disNo = (android.widget.Button) finder.castView((android.view.View) finder.findRequiredView(source, R.id.item_dis_no, "field 'disNo'"), R.id.item_dis_no, "field 'disNo'");
    }

    @Override
    public void unbind(T target) {
        target.disName = null;
        target.disTime = null;
        target.disOk = null;
        target.disNo = null;
    }
}
