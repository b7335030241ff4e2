/*
 * Looks up each view by id, casts it to the field's type and stores it on the activity; unbind
 * then sets all three fields back to null.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

/**
 * Binds the two password fields and the submit button of ResetPayPassActivity.
 */
public class ResetPayPassActivity$$ViewBinder<T extends ResetPayPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, so all three views must exist
    // for bind to return.
    view = finder.findRequiredView(source, R.id.et_reset_pay_new_pass, "field 'mRestNewPass'");
    target.mRestNewPass = finder.castView(view, R.id.et_reset_pay_new_pass, "field 'mRestNewPass'");
    view = finder.findRequiredView(source, R.id.et_reset_pay_new_pass_again, "field 'mResetAgainNewPass'");
    target.mResetAgainNewPass = finder.castView(view, R.id.et_reset_pay_new_pass_again, "field 'mResetAgainNewPass'");
    view = finder.findRequiredView(source, R.id.btn_reset_pay_pass, "field 'mResetPayPass'");
    target.mResetPayPass = finder.castView(view, R.id.btn_reset_pay_pass, "field 'mResetPayPass'");
  }

  /**
   * Clears the references so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRestNewPass = null;
    target.mResetAgainNewPass = null;
    target.mResetPayPass = null;
  }
}
