/*
 * Binds the required view with id R.id.webView to SalesListHtmlActivity.mWebView, failing if it is
 * missing, and unbind resets the field to null.
 */
package com.welribex.bclient.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.welribex.bclient.R;

public class SalesListHtmlActivity$$ViewBinder<T extends SalesListHtmlActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.mWebView = (BridgeWebView) finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'"), R.id.webView, "field 'mWebView'");

    }

    @Override
    public void unbind(T target) {
        target.mWebView = null;
    }
}
