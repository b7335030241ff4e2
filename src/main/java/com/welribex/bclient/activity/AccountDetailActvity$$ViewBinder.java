/*
 * Connects AccountDetailActvity's view fields to its inflated layout: bind looks up each bound id
 * in the source, casts the view into the matching target field and wires the back button's click
 * to target.onClick, while unbind clears the same five fields so the activity no longer holds
 * those views.
 */
package com.welribex.bclient.activity;

import android.view.View;

import com.welribex.bclient.R;

// Generated code from Butter Knife. Do not modify!
public class AccountDetailActvity$$ViewBinder<T extends com.welribex.bclient.activity.AccountDetailActvity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain every id bound
    // here.
    view = finder.findRequiredView(source, R.id.title_left_bt, "field 'titleLeftBt' and method 'onClick'");
    target.titleLeftBt = finder.castView(view, R.id.title_left_bt, "field 'titleLeftBt'");
    // Clicks pass through a debouncing listener, so rapid repeated taps do not each reach onClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tvLeftMoney, "field 'tvLeftMoney'");
    target.tvLeftMoney = finder.castView(view, R.id.tvLeftMoney, "field 'tvLeftMoney'");
    view = finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv'");
    target.titleTextTv = finder.castView(view, R.id.title_text_tv, "field 'titleTextTv'");
    view = finder.findRequiredView(source, R.id.ac_balance_rv, "field 'mBalanceRv'");
    target.mBalanceRv = finder.castView(view, R.id.ac_balance_rv, "field 'mBalanceRv'");
    view = finder.findRequiredView(source, R.id.tvNodata, "field 'tvNodata'");
    target.tvNodata = finder.castView(view, R.id.tvNodata, "field 'tvNodata'");
  }

  @Override public void unbind(T target) {
    target.titleLeftBt = null;
    target.tvLeftMoney = null;
    target.titleTextTv = null;
    target.mBalanceRv = null;
    target.tvNodata = null;
  }
}
