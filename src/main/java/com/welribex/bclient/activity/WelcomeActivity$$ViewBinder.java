/*
 * Butter Knife binder for the welcome screen: bind stores the required tvVersion view in
 * vWelcomeTv and fails if the layout lacks it, and unbind clears the field.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class WelcomeActivity$$ViewBinder<T extends com.welribex.bclient.activity.WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvVersion, "field 'vWelcomeTv'");
    target.vWelcomeTv = finder.castView(view, R.id.tvVersion, "field 'vWelcomeTv'");
  }

  @Override
  public void unbind(T target) {
    target.vWelcomeTv = null;
  }
}
