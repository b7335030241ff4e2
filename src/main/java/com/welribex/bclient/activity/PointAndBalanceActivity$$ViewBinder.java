/*
 * Wires PointAndBalanceActivity's six view fields to their layout views and clears them again.
 * bind looks up each id in source, casts the found view into the matching target field and uses
 * the quoted description if the lookup or cast fails. unbind nulls the same six fields, so code
 * that reads them after unbind sees null.
 */
package com.welribex.bclient.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class PointAndBalanceActivity$$ViewBinder<T extends PointAndBalanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing one of these ids stops binding at that id and
   * the fields after it are never set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ac_point_can_use, "field 'vCanUse'");
    target.vCanUse = finder.castView(view, R.id.ac_point_can_use, "field 'vCanUse'");
    view = finder.findRequiredView(source, R.id.ac_point_can_use_name, "field 'vCanUseName'");
    target.vCanUseName = finder.castView(view, R.id.ac_point_can_use_name, "field 'vCanUseName'");
    view = finder.findRequiredView(source, R.id.tvNodata, "field 'tvNodata'");
    target.tvNodata = finder.castView(view, R.id.tvNodata, "field 'tvNodata'");
    view = finder.findRequiredView(source, R.id.ac_point_rv, "field 'vRecycle'");
    target.vRecycle = finder.castView(view, R.id.ac_point_rv, "field 'vRecycle'");
    view = finder.findRequiredView(source, R.id.ac_point_balance_type_tv, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.ac_point_balance_type_tv, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.ac_balance_unit, "field 'ac_balance_unit'");
    target.ac_balance_unit = finder.castView(view, R.id.ac_balance_unit, "field 'ac_balance_unit'");
  }

  /**
   * Only the target's references are reset; the views and their state are left untouched.
   */
  @Override public void unbind(T target) {
    target.vCanUse = null;
    target.vCanUseName = null;
    target.tvNodata = null;
    target.vRecycle = null;
    target.tvType = null;
    target.ac_balance_unit = null;
  }
}
