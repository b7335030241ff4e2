/*
 * Binds UserIntegralActivty's views to its fields and sends clicks to its onClick, then clears
 * those fields on unbind. bind looks up each id in source through the finder, which fails if a
 * required view is missing, and casts the view to the field's type. The rule text and the back
 * button share one click handler, wrapped in DebouncingOnClickListener so that quick repeated taps
 * are collapsed into one. unbind nulls the four fields but leaves the click listeners attached.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class UserIntegralActivty$$ViewBinder<T extends UserIntegralActivty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ry_mineintegral, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.ry_mineintegral, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    // The description names both the field and the method, so an error about a missing view covers
    // both uses.
    view = finder.findRequiredView(source, R.id.tv_intergrall_rule, "field 'mTvIntergrallRule' and method 'onClick'");
    target.mTvIntergrallRule = finder.castView(view, R.id.tv_intergrall_rule, "field 'mTvIntergrallRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_intergrall_num, "field 'tv_intergrall_num'");
    target.tv_intergrall_num = finder.castView(view, R.id.tv_intergrall_num, "field 'tv_intergrall_num'");
    // The back button is bound for its click only and no field keeps it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ib_intergral_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mLayout = null;
    target.mTitleBar = null;
    target.mTvIntergrallRule = null;
    target.tv_intergrall_num = null;
  }
}
