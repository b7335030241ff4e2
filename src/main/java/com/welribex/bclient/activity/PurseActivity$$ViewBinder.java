/*
 * Connects PurseActivity's three view fields and five clickable views. bind finds each required id
 * in source, casts ac_purse_tv1, ac_purse_tv2 and ac_purse_gift into their fields, and sends
 * clicks on ac_purse_gift, ac_purse_balance, ac_purse_point, ac_purse_coupon and title_left_bt to
 * target.onClick, which tells them apart by view id. unbind clears only the three fields; the
 * click listeners stay on the views.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class PurseActivity$$ViewBinder<T extends PurseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ac_purse_tv1, "field 'vBalance'");
    target.vBalance = finder.castView(view, R.id.ac_purse_tv1, "field 'vBalance'");
    view = finder.findRequiredView(source, R.id.ac_purse_tv2, "field 'vPoint'");
    target.vPoint = finder.castView(view, R.id.ac_purse_tv2, "field 'vPoint'");
    // ac_purse_gift is both a field and a click source, so the same found view is cast into mGift
    // and also given a listener.
    view = finder.findRequiredView(source, R.id.ac_purse_gift, "field 'mGift' and method 'onClick'");
    target.mGift = finder.castView(view, R.id.ac_purse_gift, "field 'mGift'");
    // DebouncingOnClickListener filters rapid repeated taps before doClick passes the view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_purse_balance, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_purse_point, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_purse_coupon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_left_bt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.vBalance = null;
    target.vPoint = null;
    target.mGift = null;
  }
}
