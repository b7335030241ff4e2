/*
 * Shows a shopping page inside a JavaScript bridge web view and answers calls made by the page's
 * script. onCreate binds the view and shows a progress dialog, which the chrome client dismisses
 * once loading reaches 100. It then sets up storage and caching, loads the page and registers four
 * named bridge handlers that delegate to the package-private helper methods. getUserNo and
 * getPosition reply through the CallBackFunction the bridge passes in, while exitWebView and
 * callPhone never reply. The Back key walks the web view's history before it closes the activity.
 */
package com.welribex.bclient.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.welribex.b2bclient.network.dialog.MyProgressDialog;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.GetLocationInfo;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.GetlocationUtil;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.SystemUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 超市
 */
public class SupermarketActivity extends AppCompatActivity {
    /**
     * Filled in by ButterKnife.bind in onCreate, so it is null until then and every use below
     * comes after that call.
     */
    @Bind(R.id.webView)
    BridgeWebView mWebView;
    /**
     * Created and shown at the start of onCreate, then dismissed by the chrome client at progress
     * 100 and again in onDestroy.
     */
    MyProgressDialog progressDialog;

    void exitOnDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Answers getPosition without reading data, and the reply is sent only when GetlocationUtil's
     * listener reports a location, as a JSON object with string fields, for example
     * {"lat":"30.5","lon":"114.3"}.
     */
    void requestLocation(String data, final CallBackFunction function) {
        new GetlocationUtil(getApplication(), new GetlocationUtil.GetMyLocationListener() {
            @Override
            public void onLocated(GetLocationInfo getLocationInfo) {
                Map<String, String> maps = new HashMap<>();
                // Concatenating with an empty string turns whatever the getters return into text,
                // so the page receives lat and lon as strings.
                maps.put("lat", "" + getLocationInfo.getLat());
                maps.put("lon", "" + getLocationInfo.getLon());
                function.onCallBack(new Gson().toJson(maps));
            }
        });
    }

    /**
     * Puts the page's data after tel: as the number, so data 10086 gives tel:10086, and
     * ACTION_DIAL only fills in the dialer so the user still places the call.
     */
    void callPhone(String data, CallBackFunction function) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data));
        startActivity(intent);
    }

    /**
     * Backs the exitWebView handler and closes the activity without replying to the page.
     */
    void exitPage(String data, CallBackFunction function) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket);

        ButterKnife.bind(this);

        // The dialog stays up until onProgressChanged reports 100 or the activity is destroyed.
        progressDialog = PBUtil.createProgressDialog(this);
        progressDialog.show();

        //没有网络
        if (!SystemUtils.isNetworkAvailable(this)) {
            // Offline, the web view is hidden and the alert's only button closes the activity, yet
            // the setup below still runs because nothing returns early.
            mWebView.setVisibility(View.GONE);

            new AlertDialog.Builder(this)
                    .setTitle("网络异常")
                    .setMessage("当前网络异常，请检查网络是否连接")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitOnDialogClick(dialog, which);
                        }
                    })
                    .create()
                    .show();
        }

        // The default handler takes bridge messages that are sent without a handler name.
        mWebView.setDefaultHandler(new DefaultHandler());

        //设置webview
        mWebView.getSettings().setJavaScriptEnabled(true);

        //设置缓存页面
        mWebView.getSettings().setDomStorageEnabled(true);
        //设置缓存大小
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);


        // setMixedContentMode exists only from API 21, so older devices skip it, and compatibility
        // mode lets a secure page load some insecure sub-resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void chooseFile(ValueCallback<Uri> uploadMsg) {

            }

            // The longer overloads ignore their extra arguments and forward to the one-argument
            // form.
            public void chooseFile(ValueCallback<Uri> uploadMsg, String acceptType) {
                chooseFile(uploadMsg);
            }

            public void chooseFile(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                chooseFile(uploadMsg);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress values below 100 leave the dialog showing.
                if(newProgress==100){
                    progressDialog.dismiss();
                }
            }
        });

        // MyWebViewClient extends BridgeWebViewClient and defers to it for every URL except tel:
        // links, so the bridge's own URL handling stays in place.
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        mWebView.loadUrl("https://m.mall.example/business/hestia/store/index.html");

        //JS SDK 传值
        final Map<String, String> maps = new HashMap<>();
        maps.put("userNO", UserBusiness.getUserId());

        // The handler names must match the strings the page's script calls, so renaming one here
        // breaks the matching call in the page.
        mWebView.registerHandler("exitWebView",new BridgeHandler(){

            @Override
            public void handler(String data, CallBackFunction function) {
                exitPage(data,function);
            }
        });
        mWebView.registerHandler("getUserNo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(new Gson().toJson(maps));
            }
        });

        mWebView.registerHandler("callPhone", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callPhone(data, function);
            }
        });

        mWebView.registerHandler("getPosition", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                requestLocation(data, function);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in both branches by returning true, and every other key goes to the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity when loading never reached
        // 100.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true marks tel: links as handled, so the web view neither loads them nor
            // hands them to the bridge client, and this client starts no dialer.
            if (url.startsWith("tel:")) {//tel: 链接不在 WebView 中加载
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);

        }
    }

}
