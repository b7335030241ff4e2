/*
 * Binds the balance screen's layout to its activity: bind finds each required view by id, casts it
 * into the matching target field, and sends clicks on three views to the target's single onClick.
 * unbind clears the four view fields.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class UserOverageActivty$$ViewBinder<T extends UserOverageActivty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so binding stops
    // at the first missing view.
    view = finder.findRequiredView(source, R.id.ry_mineintegral, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.ry_mineintegral, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.tv_overage_rule, "field 'mTvIntergrallRule' and method 'onClick'");
    target.mTvIntergrallRule = finder.castView(view, R.id.tv_overage_rule, "field 'mTvIntergrallRule'");
    // The rule text, back button and withdraw button all reach the same onClick, which tells them
    // apart by id. The debouncing listener drops further clicks until the pending one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_overage_num, "field 'tvOverageNum'");
    target.tvOverageNum = finder.castView(view, R.id.tv_overage_num, "field 'tvOverageNum'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.ib_overage_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_overage_tixian, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mLayout = null;
    target.mTvIntergrallRule = null;
    target.tvOverageNum = null;
    target.mTitleBar = null;
  }
}
