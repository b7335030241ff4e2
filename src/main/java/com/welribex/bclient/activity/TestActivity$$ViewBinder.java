/*
 * Binds the buttons with ids btn and btn1 to the activity's mBtn and mBtn1 fields, failing when
 * either view is absent from the layout, and sets both fields back to null on unbind.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn, "field 'mBtn'"), R.id.btn, "field 'mBtn'");
    target.mBtn1 = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn1, "field 'mBtn1'"), R.id.btn1, "field 'mBtn1'");
  }

  @Override public void unbind(T target) {
    target.mBtn = null;
    target.mBtn1 = null;
  }
}
