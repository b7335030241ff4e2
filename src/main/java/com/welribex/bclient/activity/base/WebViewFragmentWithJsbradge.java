/*
 * Fragment hosting a BridgeWebView whose JavaScript calls are routed to named handlers.
 * onCreateView builds the web view, enables JavaScript and DOM storage, registers the handlers
 * held so far, then loads the url. The load is a POST of postData's bytes when postData is set,
 * and a GET otherwise. setHandlers can run before or after the view exists: the map keeps the
 * handlers, and registerHandlers applies them once there is a web view. goBackOrFinish steps back
 * through the page history before closing the activity.
 */
package com.welribex.bclient.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 带 JsBridge 的网页 Fragment：打开 url（有 postData 时以 POST 提交），把页面的调用交给注册的处理器
 */
public class WebViewFragmentWithJsbradge extends SupportBaseFragment {

    private final String url;
    private final String postData;
    /**
     * The map is kept across view creation, so handlers set before onCreateView are registered
     * when the web view is built.
     */
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeWebView webView;

    public WebViewFragmentWithJsbradge() {
        this(null, null);
    }

    public WebViewFragmentWithJsbradge(String url) {
        this(url, null);
    }

    public WebViewFragmentWithJsbradge(String url, String postData) {
        this.url = url;
        this.postData = postData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new BridgeWebView(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Handlers are registered before the load, so the page can call them from its first
        // script.
        registerHandlers();
        if (postData != null) {
            // getBytes with no argument uses the platform default charset.
            webView.postUrl(url, postData.getBytes());
        } else {
            webView.loadUrl(url);
        }
        return webView;
    }

    /**
     * 用这组处理器替换页面可调用的处理器
     */
    public void setHandlers(Map<String, BridgeHandler> handlerMap) {
        // Only the map is replaced here; registerHandlers then registers every entry under its
        // name again.
        handlers.clear();
        handlers.putAll(handlerMap);
        registerHandlers();
    }

    private void registerHandlers() {
        // Before onCreateView there is no web view, so the handlers wait in the map.
        if (webView == null) {
            return;
        }
        for (Map.Entry<String, BridgeHandler> entry : handlers.entrySet()) {
            webView.registerHandler(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 网页能后退时后退，否则关闭界面
     */
    public void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            // With no page history left, the whole hosting activity is closed, not just this
            // fragment.
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
