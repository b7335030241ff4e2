/*
 * Wires the online-shop entry screen onto a CheckSiHaveLat. bind looks up the go-select button and
 * the info text view by id and casts them into mCheck_bt and mInfo_tv. unbind sets both back to
 * null. No click handlers are attached here.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class CheckSiHaveLat$$ViewBinder<T extends CheckSiHaveLat> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ac_checkishavelat_goselect_bt, "field 'mCheck_bt'");
    target.mCheck_bt = finder.castView(view, R.id.ac_checkishavelat_goselect_bt, "field 'mCheck_bt'");
    view = finder.findRequiredView(source, R.id.ac_checkishavelat_goselect_tv, "field 'mInfo_tv'");
    target.mInfo_tv = finder.castView(view, R.id.ac_checkishavelat_goselect_tv, "field 'mInfo_tv'");
  }

  @Override public void unbind(T target) {
    target.mCheck_bt = null;
    target.mInfo_tv = null;
  }
}
