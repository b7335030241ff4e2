/*
 * Binds ChangePasswordActivity's title bar views and both password fields by id, using
 * findRequiredView so that a missing id fails at bind time. It also wires the change button to the
 * activity's onClick through a debouncing listener, and unbind nulls each bound field.
 */
package com.welribex.bclient.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left_bt, "field 'titleLeftBt'");
    target.titleLeftBt = finder.castView(view, R.id.title_left_bt, "field 'titleLeftBt'");
    view = finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv'");
    target.titleTextTv = finder.castView(view, R.id.title_text_tv, "field 'titleTextTv'");
    view = finder.findRequiredView(source, R.id.title_right_bt, "field 'titleRightBt'");
    target.titleRightBt = finder.castView(view, R.id.title_right_bt, "field 'titleRightBt'");
    // These two EditTexts are the fields that the activity's submit step trims and compares.
    view = finder.findRequiredView(source, R.id.ac_change_password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.ac_change_password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.ac_change_password_agin, "field 'mPasswordAgin'");
    target.mPasswordAgin = finder.castView(view, R.id.ac_change_password_agin, "field 'mPasswordAgin'");
    view = finder.findRequiredView(source, R.id.ac_change_change, "field 'mChange' and method 'onClick'");
    target.mChange = finder.castView(view, R.id.ac_change_change, "field 'mChange'");
    // The debouncing listener ignores a repeat click that arrives before the first has been
    // handled, so a quick double tap issues a single submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleLeftBt = null;
    target.titleTextTv = null;
    target.titleRightBt = null;
    target.mPassword = null;
    target.mPasswordAgin = null;
    target.mChange = null;
  }
}
