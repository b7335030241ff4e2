/*
 * Binds the activity's four view fields to views looked up by id in a source, and clears them
 * again. bind finds each required view and casts it to its field's type; unbind nulls the same
 * four fields so the activity stops holding the views.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.welribex.bclient.R;

public class AgriculturalPayWebActivity$$ViewBinder<T extends com.welribex.bclient.activity.AgriculturalPayWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when no view has this
    // id; the same find-and-cast pair repeats for each field.
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = (BridgeWebView) finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.title_left_bt, "field 'mBack'");
    target.mBack = (ImageButton) finder.castView(view, R.id.title_left_bt, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.title_text_tv, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title_text_tv, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.right_text_tv, "field 'mConfirm'");
    target.mConfirm = (TextView) finder.castView(view, R.id.right_text_tv, "field 'mConfirm'");
  }

  @Override
  public void unbind(T target) {
    // unbind has to mirror bind field for field, so a field added to one needs the other too.
    target.mWebView = null;
    target.mBack = null;
    target.mTitle = null;
    target.mConfirm = null;
  }
}
