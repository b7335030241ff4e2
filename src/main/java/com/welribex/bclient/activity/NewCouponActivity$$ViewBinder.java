/*
 * Binds a NewCouponActivity's back button, title, coupon list and empty view to their layout ids
 * and routes back-button clicks to onViewClicked. bind finds each view with findRequiredView,
 * which fails with the given description if the id is absent, then casts it to the field's type;
 * unbind only nulls the four fields.
 */
package com.welribex.bclient.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class NewCouponActivity$$ViewBinder<T extends NewCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left_bt, "field 'titleLeftBt' and method 'onViewClicked'");
    target.titleLeftBt = finder.castView(view, R.id.title_left_bt, "field 'titleLeftBt'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.titleTextTv = finder.castView(finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv'"), R.id.title_text_tv, "field 'titleTextTv'");
    target.ryCouponlist = finder.castView(finder.findRequiredView(source, R.id.ry_couponlist, "field 'ryCouponlist'"), R.id.ry_couponlist, "field 'ryCouponlist'");
    target.llNodata = finder.castView(finder.findRequiredView(source, R.id.ll_nodata, "field 'llNodata'"), R.id.ll_nodata, "field 'llNodata'");
  }

  @Override
  public void unbind(T target) {
    target.titleLeftBt = null;
    target.titleTextTv = null;
    target.ryCouponlist = null;
    target.llNodata = null;
  }
}
