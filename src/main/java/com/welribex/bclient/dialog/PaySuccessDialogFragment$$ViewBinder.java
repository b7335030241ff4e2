/*
 * Binds PaySuccessDialogFragment to its layout through ButterKnife. bind stores only the number
 * TextView in a field. It attaches debouncing click listeners to three other views, which call
 * onViewClicked, onCouponClicked and onCloseClicked. unbind clears just the number field, since
 * the clickable views are never stored.
 */
package com.welribex.bclient.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class PaySuccessDialogFragment$$ViewBinder<T extends PaySuccessDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_dialogfragment_number, "field 'tvDialogfragmentNumber'");
    target.tvDialogfragmentNumber = finder.castView(view, R.id.tv_dialogfragment_number, "field 'tvDialogfragmentNumber'");
    // This view is looked up only to receive a listener; findRequiredView still throws if its id
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.ll_dialogfragment_coupon, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_dialogfragment_coupon, "method 'onCouponClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCouponClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.img_dialogfragment_coupon_close, "method 'onCloseClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvDialogfragmentNumber = null;
  }
}
