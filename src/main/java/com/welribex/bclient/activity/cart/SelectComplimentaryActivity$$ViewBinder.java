/*
 * Binds the select-gift screen's back button, condition text, list and confirm button to their
 * layout views by id, and clears the same four fields again on unbind.
 */
package com.welribex.bclient.activity.cart;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class SelectComplimentaryActivity$$ViewBinder<T extends SelectComplimentaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required; the quoted field name only labels the error raised when the id is
    // absent from source.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.complimentary_condition, "field 'mComplimentaryCondition'");
    target.mComplimentaryCondition = finder.castView(view, R.id.complimentary_condition, "field 'mComplimentaryCondition'");
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm'");
    target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'");
  }

  /**
   * Nulling the fields drops the activity's references to views that are no longer in use.
   */
  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mComplimentaryCondition = null;
    target.mList = null;
    target.mConfirm = null;
  }
}
