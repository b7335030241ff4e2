/*
 * Fills the three view fields of AddDistributionListAdapter.ViewHolder for ButterKnife. bind looks
 * up each required view by id and casts it into its field, and unbind sets the fields back to
 * null.
 */
package com.welribex.bclient.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class AddDistributionListAdapter$ViewHolder$$ViewBinder<T extends com.welribex.bclient.adapter.AddDistributionListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the row layout. The quoted field name is
    // only used in that error message.
    view = finder.findRequiredView(source, R.id.item_dis_name, "field 'disName'");
    target.disName = finder.castView(view, R.id.item_dis_name, "field 'disName'");
    view = finder.findRequiredView(source, R.id.item_dis_time, "field 'disTime'");
    target.disTime = finder.castView(view, R.id.item_dis_time, "field 'disTime'");
    view = finder.findRequiredView(source, R.id.item_dis_ok, "field 'disOk'");
    target.disOk = finder.castView(view, R.id.item_dis_ok, "field 'disOk'");
  }

  @Override public void unbind(T target) {
    target.disName = null;
    target.disTime = null;
    target.disOk = null;
  }
}
