/*
 * Shows the promotions page as web content inside a BridgeWebView instead of a native list.
 * onCreate binds views, builds pageUrl from the user's area id and login name, and then calls
 * initWebView, which loads that URL and registers the bridge handler. pageUrl must be set before
 * initWebView runs. When the page calls the handler, openGoodsDetail opens the discount promotion
 * for the string the page sends.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.active.ActiveCommons;
import com.welribex.bclient.business.UserBusiness;

/**
 * 促销页面
 */
public class SalesListHtmlActivity extends BaseActivity {

    @Bind(R.id.webView)
    BridgeWebView mWebView;

    private String pageUrl;

    private void initWebView() {
        // Bridge messages with no registered handler name go to DefaultHandler.
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }
        });

        mWebView.loadUrl(pageUrl);
        // The page's "clickProItem" calls are routed to openGoodsDetail with the page's raw data
        // string.
        mWebView.registerHandler("clickProItem", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                openGoodsDetail(data, function);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_html);
        // Binding has to happen here, before initWebView, because mWebView stays null until then.
        ButterKnife.bind(this);

        // Area id and login name go into the query string URL-encoded.
        pageUrl = String.format("%sb2b/prommasindex/index?areaId=%s&userName=%s",
                "https://api.example/", Uri.encode(String.valueOf(UserBusiness.getUserAreaId())),
                Uri.encode(String.valueOf(UserBusiness.getLoginName())));
        // The left title-bar button finishes the activity through onBackClick.
        initTitleBar();
        initWebView();
    }

    public void initTitleBar() {
        initTitleBar(true, "促销专题", false);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
    }

    void onBackClick(View view) {
        finish();
    }

    /**
     * The page's raw string is the promotion id the discount screen opens. Null data is ignored.
     * function is never called, so the page gets no reply.
     */
    void openGoodsDetail(String data, CallBackFunction function){

        if (data != null) {
            ActiveCommons.openSingleDiscount(SalesListHtmlActivity.this, data);
        }
    }
}
