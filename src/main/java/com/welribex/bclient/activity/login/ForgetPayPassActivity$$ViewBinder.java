/*
 * Wires the layout's views into a ForgetPayPassActivity. bind looks up each required view by id in
 * source, casts it into the matching activity field, and sets a debounced click listener that
 * forwards next-button taps to onClickNext. unbind clears the three view fields again.
 */
package com.welribex.bclient.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class ForgetPayPassActivity$$ViewBinder<T extends ForgetPayPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the target in the error ButterKnife raises when the id is not
    // found in source.
    view = finder.findRequiredView(source, R.id.tv_forget_pay_pass_code, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.tv_forget_pay_pass_code, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.et_forget_pay_pass_input_code, "field 'mInputCode'");
    target.mInputCode = finder.castView(view, R.id.et_forget_pay_pass_input_code, "field 'mInputCode'");
    view = finder.findRequiredView(source, R.id.tv_forget_pay_pass_send_code, "field 'mSendCode'");
    target.mSendCode = finder.castView(view, R.id.tv_forget_pay_pass_send_code, "field 'mSendCode'");
    view = finder.findRequiredView(source, R.id.btn_forget_pay_pass_next, "method 'onClickNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNext(clickedView);
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.mPhone = null;
    target.mInputCode = null;
    target.mSendCode = null;
  }
}
