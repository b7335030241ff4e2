/*
 * Wires the picture-choice screen's three option TextViews into the activity. bind looks up each
 * required view by id, stores it in the matching field, and attaches a debouncing listener that
 * forwards clicks to the activity's single onClick. unbind clears the fields again, so bind must
 * run before the fields are read.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class SelectPicPopupWindowActivity$$ViewBinder<T extends SelectPicPopupWindowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent from the layout, so a
    // missing view stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.photo_take_photo, "field 'mTakePhoto' and method 'onClick'");
    target.mTakePhoto = finder.castView(view, R.id.photo_take_photo, "field 'mTakePhoto'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the camera or
    // gallery twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.photo_to_photo, "field 'mPicPhoto' and method 'onClick'");
    target.mPicPhoto = finder.castView(view, R.id.photo_to_photo, "field 'mPicPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.photo_cancle, "field 'mCancle' and method 'onClick'");
    target.mCancle = finder.castView(view, R.id.photo_cancle, "field 'mCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mTakePhoto = null;
    target.mPicPhoto = null;
    target.mCancle = null;
  }
}
