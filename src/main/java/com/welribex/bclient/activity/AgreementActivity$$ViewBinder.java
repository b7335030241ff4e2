/*
 * Binds the agreement screen's title buttons, title text and WebView to the fields of an
 * AgreementActivity by resource ID, with no click handlers. bind stores each looked-up view after
 * casting it to the field's type, and unbind sets the same four fields back to null.
 */
package com.welribex.bclient.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing ID makes findRequiredView fail with the quoted field description rather than leave
    // the field null.
    view = finder.findRequiredView(source, R.id.title_left_bt, "field 'titleLeftBt'");
    target.titleLeftBt = finder.castView(view, R.id.title_left_bt, "field 'titleLeftBt'");
    view = finder.findRequiredView(source, R.id.imagebutton_close, "field 'imagebuttonClose'");
    target.imagebuttonClose = finder.castView(view, R.id.imagebutton_close, "field 'imagebuttonClose'");
    view = finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv'");
    target.titleTextTv = finder.castView(view, R.id.title_text_tv, "field 'titleTextTv'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.titleLeftBt = null;
    target.imagebuttonClose = null;
    target.titleTextTv = null;
    target.webView = null;
  }
}
