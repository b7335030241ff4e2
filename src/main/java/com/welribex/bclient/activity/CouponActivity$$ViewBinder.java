/*
 * Binds the coupon screen's indicator, its three tab title views and its view pager into the
 * activity's fields, and fails if any of them is missing from the layout. Each title view also
 * gets a debouncing click listener that forwards to the matching activity method. unbind only
 * nulls the fields; the click listeners stay attached to the views.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indtr_coupon, "field 'indtr'");
    target.indtr = finder.castView(view, R.id.indtr_coupon, "field 'indtr'");
    // The description names both the field and the click method, so an error for a missing view
    // reports both.
    view = finder.findRequiredView(source, R.id.tv_coupon_nouse, "field 'tvNoUse' and method 'noUseCoupon'");
    target.tvNoUse = finder.castView(view, R.id.tv_coupon_nouse, "field 'tvNoUse'");
    // Repeat clicks that arrive before the next main-thread message are ignored, so one tap
    // triggers only one tab switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.noUseCoupon(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coupon_use, "field 'tvUse' and method 'useCoupon'");
    target.tvUse = finder.castView(view, R.id.tv_coupon_use, "field 'tvUse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.useCoupon(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coupon_later, "field 'tvLater' and method 'laterCoupon'");
    target.tvLater = finder.castView(view, R.id.tv_coupon_later, "field 'tvLater'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.laterCoupon(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vp_coupon, "field 'vpCoupon'");
    target.vpCoupon = finder.castView(view, R.id.vp_coupon, "field 'vpCoupon'");
  }

  @Override public void unbind(T target) {
    target.indtr = null;
    target.tvNoUse = null;
    target.tvUse = null;
    target.tvLater = null;
    target.vpCoupon = null;
  }
}
