/*
 * Wires a QiyuServiceActivity to its layout. bind finds the web view and the two text views by id,
 * stores them in the target's fields, and sends clicks on both text views to the target's onClick;
 * unbind clears those fields again.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.bclient.R;

public class QiyuServiceActivity$$ViewBinder<T extends QiyuServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.activity_qiyu_online, "field 'mOnline' and method 'onClick'");
    target.mOnline = finder.castView(view, R.id.activity_qiyu_online, "field 'mOnline'");
    // DebouncingOnClickListener passes each accepted click to doClick. Both text views share the
    // one onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_qiyu_phone, "field 'mPhone' and method 'onClick'");
    target.mPhone = finder.castView(view, R.id.activity_qiyu_phone, "field 'mPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the references to the views so they are not kept past unbind.
    target.mWebView = null;
    target.mOnline = null;
    target.mPhone = null;
  }
}
