/*
 * Wires the change-pay-password screen onto a ChangePayPassActivity. bind looks up the old
 * password field, the two new password fields and the complete button by id, and casts each into
 * its target field. Debounced clicks on the complete button call onChangeClick with the clicked
 * view. unbind nulls all four fields without removing that listener.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class ChangePayPassActivity$$ViewBinder<T extends ChangePayPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ac_change_pay_old_password, "field 'mOldPayPass'");
    target.mOldPayPass = finder.castView(view, R.id.ac_change_pay_old_password, "field 'mOldPayPass'");
    view = finder.findRequiredView(source, R.id.ac_change_pay_password, "field 'mNewPayPass'");
    target.mNewPayPass = finder.castView(view, R.id.ac_change_pay_password, "field 'mNewPayPass'");
    view = finder.findRequiredView(source, R.id.ac_change_pay_password_agin, "field 'mNewPayPassAgain'");
    target.mNewPayPassAgain = finder.castView(view, R.id.ac_change_pay_password_agin, "field 'mNewPayPassAgain'");
    // The lookup description names both the field and the handler method because this one view
    // serves both, and the listener below is attached to the same view.
    view = finder.findRequiredView(source, R.id.ac_change_pay_change, "field 'mComplete' and method 'onChangeClick'");
    target.mComplete = finder.castView(view, R.id.ac_change_pay_change, "field 'mComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChangeClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mOldPayPass = null;
    target.mNewPayPass = null;
    target.mNewPayPassAgain = null;
    target.mComplete = null;
  }
}
