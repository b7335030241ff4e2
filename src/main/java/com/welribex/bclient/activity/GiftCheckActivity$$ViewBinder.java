/*
 * Wires the gift-check screen's views into a GiftCheckActivity. bind looks up each view by id in
 * source, casts it to the matching field's type and stores it on target. It also attaches click
 * handlers that all route to target.onClick(View). unbind clears the stored fields so the activity
 * no longer holds its views.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class GiftCheckActivity$$ViewBinder<T extends com.welribex.bclient.activity.GiftCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, so every view
    // listed here must exist in the layout. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.title_text_tv, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_text_tv, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.ac_gift_list_out, "field 'mGiftOutTv' and method 'onClick'");
    target.mGiftOutTv = finder.castView(view, R.id.ac_gift_list_out, "field 'mGiftOutTv'");
    // Each tab gets its own debouncing listener, which drops a click that follows another in quick
    // succession, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_gift_list_not_out, "field 'mGiftNotOutTv' and method 'onClick'");
    target.mGiftNotOutTv = finder.castView(view, R.id.ac_gift_list_not_out, "field 'mGiftNotOutTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_gift_list_overdue, "field 'mGiftOverdue' and method 'onClick'");
    target.mGiftOverdue = finder.castView(view, R.id.ac_gift_list_overdue, "field 'mGiftOverdue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_gift_list_indicator, "field 'mGiftIndicator'");
    target.mGiftIndicator = finder.castView(view, R.id.ac_gift_list_indicator, "field 'mGiftIndicator'");
    view = finder.findRequiredView(source, R.id.ac_gift_list_container, "field 'acOrderListContainer'");
    target.acOrderListContainer = finder.castView(view, R.id.ac_gift_list_container, "field 'acOrderListContainer'");
    // The back button only gets a listener. No field holds it, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.title_left_bt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mGiftOutTv = null;
    target.mGiftNotOutTv = null;
    target.mGiftOverdue = null;
    target.mGiftIndicator = null;
    target.acOrderListContainer = null;
  }
}
