/*
 * Connects the settings screen's views to the SettingActivity fields and to its single onClick
 * handler. bind looks up each id in the source through the Finder and casts it into the matching
 * field. For the clickable ids it also attaches a debouncing listener that forwards the view to
 * target.onClick, so the activity's switch on view id decides the action. unbind only nulls the
 * fields; the listeners stay attached to the views.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout and puts the quoted description
    // in the message. A layout without this id therefore fails at bind time rather than later
    // through a null field.
    view = finder.findRequiredView(source, R.id.title_left_bt, "field 'mTopBack' and method 'onClick'");
    target.mTopBack = finder.castView(view, R.id.title_left_bt, "field 'mTopBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text_tv, "field 'mTopTitle'");
    target.mTopTitle = finder.castView(view, R.id.title_text_tv, "field 'mTopTitle'");
    view = finder.findRequiredView(source, R.id.title_right_bt, "field 'mTopRight'");
    target.mTopRight = finder.castView(view, R.id.title_right_bt, "field 'mTopRight'");
    view = finder.findRequiredView(source, R.id.ac_setting_about_tv, "field 'mTvAbout' and method 'onClick'");
    target.mTvAbout = finder.castView(view, R.id.ac_setting_about_tv, "field 'mTvAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_setting_help_tv, "field 'mTvHelp' and method 'onClick'");
    target.mTvHelp = finder.castView(view, R.id.ac_setting_help_tv, "field 'mTvHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_setting_update, "field 'mTvUpdate'");
    target.mTvUpdate = finder.castView(view, R.id.ac_setting_update, "field 'mTvUpdate'");
    view = finder.findRequiredView(source, R.id.ac_setting_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.ac_setting_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.ac_setting_unlogin, "field 'mBtnUnlogin' and method 'onClick'");
    target.mBtnUnlogin = finder.castView(view, R.id.ac_setting_unlogin, "field 'mBtnUnlogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id has a click handler but no field, so it is looked up only to attach the listener and
    // has nothing to clear in unbind.
    view = finder.findRequiredView(source, R.id.ac_setting_clear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls exactly the eight fields that bind assigned.
   */
  @Override
  public void unbind(T target) {
    target.mTopBack = null;
    target.mTopTitle = null;
    target.mTopRight = null;
    target.mTvAbout = null;
    target.mTvHelp = null;
    target.mTvUpdate = null;
    target.mTvVersion = null;
    target.mBtnUnlogin = null;
  }
}
