/*
 * Looks up the four login-screen views by layout id in the given source, casts each to its field
 * type and stores it on the activity, and routes login-button clicks to onClickLogin through
 * ButterKnife's debouncing listener; unbind clears those fields again.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class LoginByMobileActivity$$ViewBinder<T extends LoginByMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mMobile = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ac_send_valid_mobile, "field 'mMobile'"), R.id.ac_send_valid_mobile, "field 'mMobile'");
    target.mCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ac_send_valid_code, "field 'mCode'"), R.id.ac_send_valid_code, "field 'mCode'");
    target.mSend = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_send_valid_send, "field 'mSend'"), R.id.ac_send_valid_send, "field 'mSend'");
    // One lookup serves both the field and the click listener, so the description names both
    // bindings for the error ButterKnife raises if this view is absent.
    view = (View) finder.findRequiredView(source, R.id.ac_send_valid_login, "field 'mLogin' and method 'onClickLogin'");
    target.mLogin = (Button) finder.castView(view, R.id.ac_send_valid_login, "field 'mLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMobile = null;
    target.mCode = null;
    target.mSend = null;
    target.mLogin = null;
  }
}
