/*
 * Connects WebHotActivity's title_left_bt view to onClickClose: bind looks up that required view
 * and forwards each debounced click to the activity.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class WebHotActivity$$ViewBinder<T extends WebHotActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_left_bt, "method 'onClickClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose(v);
      }
    });
  }

  /**
   * Nothing to clear, because bind keeps no view references on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
