/*
 * Binds the four views of the mobile-binding screen onto the target activity's fields and wires
 * the login button to its click handler. bind looks up each view by resource id, failing with the
 * quoted description if the view is absent, then casts it into the field. unbind clears those same
 * four fields. The login click passes through a debouncing listener, so rapid repeated taps are
 * dropped before onClickLogin runs.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class BundingMobileActivity$$ViewBinder<T extends BundingMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ac_send_valid_mobile, "field 'mMobile'");
    target.mMobile = finder.castView(view, R.id.ac_send_valid_mobile, "field 'mMobile'");
    view = finder.findRequiredView(source, R.id.ac_send_valid_code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.ac_send_valid_code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.ac_send_valid_send, "field 'mSend'");
    target.mSend = finder.castView(view, R.id.ac_send_valid_send, "field 'mSend'");
    // This one lookup feeds both the field and the click listener, which is why the description
    // names both.
    view = finder.findRequiredView(source, R.id.ac_send_valid_login, "field 'mLogin' and method 'onClickLogin'");
    target.mLogin = finder.castView(view, R.id.ac_send_valid_login, "field 'mLogin'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onClickLogin(clickedView);
          }
        });
  }

  /**
   * Only the field references are cleared here; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.mMobile = null;
    target.mCode = null;
    target.mSend = null;
    target.mLogin = null;
  }
}
