/*
 * Shows a help page in a JavaScript bridge web view, with a progress dialog that stays up until
 * the page reports full load. onCreate binds the views and checks the network. It then sets up the
 * web view and builds the page URL from a fixed default or from the host that ApplicationUtil
 * returns. Finally it loads the page and registers two bridge handlers, which the page can call to
 * close the screen or open the dialer. Back presses step through the web view history before
 * closing, and onDestroy dismisses the dialog if it is still shown.
 */
package com.welribex.bclient.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.welribex.b2bclient.network.dialog.MyProgressDialog;
import com.welribex.b2bclient.network.util.ApplicationUtil;
import com.welribex.bclient.R;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.SystemUtils;

public class QiyuServiceActivity extends AppCompatActivity {

    @Bind(R.id.webView)
    BridgeWebView mWebView;
    @Bind(R.id.activity_qiyu_online)
    TextView mOnline;
    @Bind(R.id.activity_qiyu_phone)
    TextView mPhone;
    MyProgressDialog progressDialog;

    /**
     * Both bound text views arrive here. The phone view opens the dialer with a fixed number
     * already filled in, and the call is not placed.
     */
    @OnClick({R.id.activity_qiyu_online, R.id.activity_qiyu_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_qiyu_online:
                break;
            case R.id.activity_qiyu_phone:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiyu);
        // This must run after setContentView so the annotated fields can find their views; every
        // use of mWebView below depends on it.
        ButterKnife.bind(this);
        progressDialog = PBUtil.createProgressDialog(this);
        progressDialog.show();

        // With no network the web view is hidden and an alert offers a single button that closes
        // the screen. The setup below still runs, so the page load is still attempted.
        if (!SystemUtils.isNetworkConnected(this)) {
            mWebView.setVisibility(View.GONE);
            new AlertDialog.Builder(this)
                    .setTitle("网络异常")
                    .setMessage("当前网络异常，请检查网络是否连接")
                    .setPositiveButton("确定", (dialog, which) -> dismissDialogAndFinish(dialog, which))
                    .create()
                    .show();
        }

        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String aceptType) {
                openFileChooser(uploadMsg);

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String aceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The dialog is dismissed only at 100, so a page that never finishes keeps it
                // showing until onDestroy.
                if (newProgress == 100)
                    progressDialog.dismiss();
            }
        });

        // A BridgeWebViewClient subclass is used so the jsbridge library keeps handling the
        // traffic between the page and the handlers registered below.
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        String url = "http://203.0.113.81:8080/shop-wireless/b2b/helpCenter/getHelpType";
        // When a host is set, it replaces the default scheme, address and port prefix and the path
        // is kept. The host string should end with a slash, as the replaced prefix did.
        if (ApplicationUtil.getHost() != null) {
            url = url.replace("http://203.0.113.81:8080/", ApplicationUtil.getHost());
        }

        mWebView.loadUrl(url);
        // The page calls these handlers by name. Neither handler answers through its callback
        // function.
        mWebView.registerHandler("exitWebView", (data, function) -> finishActivity(data, function));
        mWebView.registerHandler("callPhone", (phone, function) -> dialPhone(phone, function));
    }

    void finishActivity(String data, CallBackFunction function) {
        finish();
    }

    /**
     * The phone string from the page is appended to tel: unchanged, so the dialer shows whatever
     * the page sent.
     */
    void dialPhone(String phone, CallBackFunction function) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:   //回退键
                // Back steps through the page history first and closes the screen only when there
                // is no earlier page. Returning true stops the default back handling.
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
        // The null check covers an activity destroyed before onCreate created the dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    void dismissDialogAndFinish(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Overrides nothing beyond BridgeWebViewClient; it only passes the bridge web view to the
     * library client.
     */
    private class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView wv) {
            super(wv);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
