/*
 * Copies the two views that ScanCodeActivity's list screen uses, the product RecyclerView and the
 * no-data TextView, from the inflated layout into the activity's fields when ButterKnife binds it,
 * and clears them again on unbind.
 */
package com.welribex.bclient.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class ScanCodeActivity$$ViewBinder<T extends ScanCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ac_scan_recyclerview, "field 'vRecyclerView'");
    target.vRecyclerView = finder.castView(view, R.id.ac_scan_recyclerview, "field 'vRecyclerView'");
    view = finder.findRequiredView(source, R.id.ac_scan_nodata, "field 'vNodate'");
    target.vNodate = finder.castView(view, R.id.ac_scan_nodata, "field 'vNodate'");
  }

  /**
   * Nulls both fields so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.vRecyclerView = null;
    target.vNodate = null;
  }
}
