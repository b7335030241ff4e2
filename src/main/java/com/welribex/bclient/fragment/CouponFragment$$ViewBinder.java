/*
 * Binds the three view fields of a CouponFragment by id and clears them again. bind looks up each
 * required view in the given source and casts it to the field's type. unbind sets every field to
 * null, so the fragment keeps no views after its view is destroyed.
 */
package com.welribex.bclient.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class CouponFragment$$ViewBinder<T extends CouponFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcleView_coupon, "field 'rcleViewCoupon'");
    target.rcleViewCoupon = finder.castView(view, R.id.rcleView_coupon, "field 'rcleViewCoupon'");
    view = finder.findRequiredView(source, R.id.iv_noCoupon, "field 'tvNoCoupon'");
    target.tvNoCoupon = finder.castView(view, R.id.iv_noCoupon, "field 'tvNoCoupon'");
    view = finder.findRequiredView(source, R.id.ll_noCoupon, "field 'llNoCoupon'");
    target.llNoCoupon = finder.castView(view, R.id.ll_noCoupon, "field 'llNoCoupon'");
  }

  @Override public void unbind(T target) {
    target.rcleViewCoupon = null;
    target.tvNoCoupon = null;
    target.llNoCoupon = null;
  }
}
