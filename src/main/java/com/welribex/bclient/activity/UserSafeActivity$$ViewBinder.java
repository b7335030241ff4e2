/*
 * Binds the views of UserSafeActivity's layout to its fields and wires its click targets. bind
 * finds each required view by id, stores it in the matching field where there is one, and attaches
 * click listeners that all forward to target.onClick. unbind clears the stored fields.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class UserSafeActivity$$ViewBinder<T extends com.welribex.bclient.activity.UserSafeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the field or method in the failure message when the view
    // is missing.
    view = finder.findRequiredView(source, R.id.ac_safe_binding_mobile, "field 'mBindingMobile'");
    target.mBindingMobile = finder.castView(view, R.id.ac_safe_binding_mobile, "field 'mBindingMobile'");
    view = finder.findRequiredView(source, R.id.lvTop, "field 'lvTop'");
    target.lvTop = finder.castView(view, R.id.lvTop, "field 'lvTop'");
    // rvHead is both stored in a field and given a click listener, so the same looked-up view is
    // reused for both.
    view = finder.findRequiredView(source, R.id.rvHead, "field 'rvHead' and method 'onClick'");
    target.rvHead = finder.castView(view, R.id.rvHead, "field 'rvHead'");
    // DebouncingOnClickListener drops a second click that arrives before the first is handled. All
    // eight listeners in bind call the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_safe_mine_img, "field 'mMineImg'");
    target.mMineImg = finder.castView(view, R.id.ac_safe_mine_img, "field 'mMineImg'");
    view = finder.findRequiredView(source, R.id.ac_safe_update_address_img_rl, "field 'mUpdateAddress_rl' and method 'onClick'");
    target.mUpdateAddress_rl = finder.castView(view, R.id.ac_safe_update_address_img_rl, "field 'mUpdateAddress_rl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_left_bt, "field 'mTitleLeftBt' and method 'onClick'");
    target.mTitleLeftBt = finder.castView(view, R.id.title_left_bt, "field 'mTitleLeftBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text_tv, "field 'mTitleTextTv'");
    target.mTitleTextTv = finder.castView(view, R.id.title_text_tv, "field 'mTitleTextTv'");
    // This view has a click binding but no field, so it is wired here and never stored or cleared.
    view = finder.findRequiredView(source, R.id.ac_safe_change_password_img_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_safe_receive_address_img_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_safe_binding_mobile_img_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_safe_change_pay_password_img_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_safe_forget_pay_password_img_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBindingMobile = null;
    target.lvTop = null;
    target.rvHead = null;
    target.mMineImg = null;
    target.mUpdateAddress_rl = null;
    target.mTitleLeftBt = null;
    target.mTitleTextTv = null;
  }
}
