/*
 * Binds a GoodsCommentActivity's indicator, pager and four filter tabs. bind finds each required
 * view by id, casts it and stores it on target. Each tab gets its own click method (onClickAll,
 * onClickGoods, onClickMedium, onClickBad), which is passed the tapped view. unbind nulls all six
 * stored fields and leaves the click listeners on the views.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class GoodsCommentActivity$$ViewBinder<T extends com.welribex.bclient.activity.GoodsCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails rather than returning null when the id is missing from the layout, so all
    // six views must be present.
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.container, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.container, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.comment_all, "field 'commentAll' and method 'onClickAll'");
    target.commentAll = finder.castView(view, R.id.comment_all, "field 'commentAll'");
    // Debouncing listeners drop a tap that comes right after another, so quickly tapping two tabs
    // triggers only the first tab's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAll(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_goods, "field 'commentGoods' and method 'onClickGoods'");
    target.commentGoods = finder.castView(view, R.id.comment_goods, "field 'commentGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoods(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_medium, "field 'commentMedium' and method 'onClickMedium'");
    target.commentMedium = finder.castView(view, R.id.comment_medium, "field 'commentMedium'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMedium(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_bad, "field 'commentBad' and method 'onClickBad'");
    target.commentBad = finder.castView(view, R.id.comment_bad, "field 'commentBad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBad(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIndicator = null;
    target.mViewPager = null;
    target.commentAll = null;
    target.commentGoods = null;
    target.commentMedium = null;
    target.commentBad = null;
  }
}
