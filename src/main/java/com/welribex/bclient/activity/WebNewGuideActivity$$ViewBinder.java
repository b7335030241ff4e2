/*
 * Butter Knife view binder for the new-user guide screen: bind looks up the required close button,
 * stores it on the activity and routes its clicks through a debouncing listener to onClickClose,
 * and unbind clears the field.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class WebNewGuideActivity$$ViewBinder<T extends com.welribex.bclient.activity.WebNewGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imagebutton_close, "field 'imagebutton_close' and method 'onClickClose'");
    target.imagebutton_close = finder.castView(view, R.id.imagebutton_close, "field 'imagebutton_close'");
    // The debouncing listener ignores a repeat tap that lands before the previous click has been
    // handled, so a quick double tap does not call onClickClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickClose(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imagebutton_close = null;
  }
}
