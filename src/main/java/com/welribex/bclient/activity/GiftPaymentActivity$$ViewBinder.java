/*
 * Binds the gift-payment screen's title bar and list into a GiftPaymentActivity. bind finds each
 * required view by id, casts it and stores it on target, and makes a back-button tap call the
 * no-argument onClick. unbind nulls the four stored fields.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class GiftPaymentActivity$$ViewBinder<T extends com.welribex.bclient.activity.GiftPaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left_bt, "field 'titleLeftBt' and method 'onClick'");
    target.titleLeftBt = finder.castView(view, R.id.title_left_bt, "field 'titleLeftBt'");
    // The debouncing listener drops a tap that follows another too quickly, so onClick runs once
    // for a burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv'");
    target.titleTextTv = finder.castView(view, R.id.title_text_tv, "field 'titleTextTv'");
    view = finder.findRequiredView(source, R.id.title_right_bt, "field 'titleRightBt'");
    target.titleRightBt = finder.castView(view, R.id.title_right_bt, "field 'titleRightBt'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override
  public void unbind(T target) {
    target.titleLeftBt = null;
    target.titleTextTv = null;
    target.titleRightBt = null;
    target.recyclerview = null;
  }
}
