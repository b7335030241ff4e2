/*
 * Looks up the web view and the floating cart button of a SaleGiveActivity by their layout ids,
 * casts each view to its field type and stores it in the target's fields. Unbind clears both
 * fields again.
 */
package com.welribex.bclient.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.welribex.bclient.R;

public class SaleGiveActivity$$ViewBinder<T extends com.welribex.bclient.activity.SaleGiveActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the id is not in the source,
        // so bind must run after a layout holding both views has been set.
        view = (View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
        target.mWebView = (BridgeWebView) finder.castView(view, R.id.webView, "field 'mWebView'");
        view = (View) finder.findRequiredView(source, R.id.ac_salegive_goto_shopcart_btn, "field 'mFloatBtn'");
        target.mFloatBtn = (FloatingActionButton) finder.castView(view, R.id.ac_salegive_goto_shopcart_btn, "field 'mFloatBtn'");
    }

    @Override
    public void unbind(final T target) {
        target.mWebView = null;
        target.mFloatBtn = null;
    }
}
