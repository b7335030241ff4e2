/*
 * Binds SettingAboutActivity's version, phone and server-address TextViews from the layout into
 * its fields when ButterKnife binds it, and routes clicks on the phone view to onClickPhone.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class SettingAboutActivity$$ViewBinder<T extends SettingAboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ac_setting_version, "field 'Vversion'");
    target.Vversion = finder.castView(view, R.id.ac_setting_version, "field 'Vversion'");
    view = finder.findRequiredView(source, R.id.ac_setting_com_tell, "field 'Vvhone' and method 'onClickPhone'");
    target.Vvhone = finder.castView(view, R.id.ac_setting_com_tell, "field 'Vvhone'");
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself on
    // the main thread, so a rapid double tap reaches onClickPhone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClickPhone(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.service_ip_tv, "field 'Vip'");
    target.Vip = finder.castView(view, R.id.service_ip_tv, "field 'Vip'");
  }

  /**
   * Clears all three bound fields.
   */
  @Override public void unbind(T target) {
    target.Vversion = null;
    target.Vvhone = null;
    target.Vip = null;
  }
}
