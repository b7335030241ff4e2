/*
 * Hosts promotion H5 pages in a bridge web view and turns the pages' JavaScript bridge calls into
 * native screens. onCreate builds the page URL from intent extras and the current user, configures
 * the web view, loads the page and then registers named handlers. Each handler parses its JSON
 * argument and then starts another activity, toggles the shared progress dialog or shows a toast.
 * The promotion handlers reopen this same activity with new extras, so these screens stack. The
 * hardware back key and the title bar's left button both walk back through the web view's history
 * before they finish the activity.
 */
package com.welribex.bclient.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.jakewharton.rxbinding.view.RxView;
import com.welribex.b2bclient.network.dialog.MyProgressDialog;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.SystemUtils;
import com.welribex.bclient.utils.T;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleGiveActivity extends BaseActivity {

    /**
     * Both views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.ac_salegive_goto_shopcart_btn)
    FloatingActionButton mFloatBtn;
    /**
     * Shared by onCreate, the chrome client and the loadingTip handler. It is shown at start and
     * hidden when loading reaches 100 or when the page asks.
     */
    MyProgressDialog progressDialog;

    @Bind(R.id.webView)
    BridgeWebView mWebView;

    /**
     * Button callback for the offline alert: closes the dialog, then the activity.
     */
    void dismissAndFinish(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    void goToShopCart(View view) {
        startActivity(new Intent(this, ShopCartActivity.class));
    }

    @Override
    public void initTitleBar(Boolean isShowReturn, String setTitle, Boolean isShowRight) {
        super.initTitleBar(isShowReturn, setTitle, isShowRight);
        // Routes the left button's clicks to onBackClicked2, so the button steps back through web
        // history before it closes the screen.
        RxView.clicks(leftButton).subscribe(aVoid -> onBackClicked2(aVoid));
    }

    /**
     * Handler for goToCart. It ignores its data and callback and opens the cart, the same as the
     * floating button does.
     */
    void goShopCart(String data, CallBackFunction callBackFunction) {
        startActivity(new Intent(this, ShopCartActivity.class));
    }

    /**
     * Same rule as the hardware back key in onKeyDown: go back one page if the web view has
     * history, otherwise finish.
     */
    void onBackClicked2(Void aVoid) {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    void goNetPriceGoodsDetail(String data, CallBackFunction function) {
        //data就是你传过来的参数,解析去取参数即可
        L.logWarningLevel(data + "------------->goNetPriceGoodsDetailController ");
        try {
            // Only STK_C is read and passed on as shopNum. If the key is missing, getString throws
            // JSONException, which is printed, and no screen opens.
            String tk_c = new JSONObject(data).getString("STK_C");
            Intent intent = new Intent(this, GoodsDetialsH5Activity.class);
            intent.putExtra("shopNum", tk_c);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void goGoodsDetail(String data, CallBackFunction function) {
        //data就是你传过来的参数,解析去取参数即可
        L.logWarningLevel(data + "------------->goGoodsDetailController");
        try {
            JSONObject jsonObject = new JSONObject(data);
            // All three keys are required. With {"STK_C":"A1"} alone, getString fails on
            // ITEM_PK_NO and the detail screen is not started.
            String tk_c = jsonObject.getString("STK_C");
            String ITEM_PK_NO = jsonObject.getString("ITEM_PK_NO");
            String MAS_PK_NO = jsonObject.getString("MAS_PK_NO");
            Intent intent = new Intent(this, GoodsDetialsH5Activity.class);
            intent.putExtra("shopNum", tk_c);
            intent.putExtra("ITEM_PK_NO", ITEM_PK_NO);
            intent.putExtra("MAS_PK_NO", MAS_PK_NO);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void showLoading(String data, CallBackFunction function) {
        //data就是你传过来的参数,解析去取参数即可
        try {
            // A load value of exactly "1" shows the dialog, and any other value, such as "0",
            // hides it. If the load key is missing, the call throws and the dialog stays as it is.
            if (new JSONObject(data).getString("load").equals("1")) {
                progressDialog.show();
            } else {
                progressDialog.dismiss();
            }
            L.logWarningLevel(data + "---------------->loadingTip");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 满赠多品
     */
    void goDble(String data, CallBackFunction function) {
        //data就是你传过来的参数,解析去取参数即可
        try {
            // Opens a new instance of this activity on top of the current one. The JSON keys map
            // to extras as PK_NO to pk_no and VENDOR_CODE to vendorCode, while REF_NO, url and
            // userName keep their names. All five keys must exist, or nothing starts.
            JSONObject obj = new JSONObject(data);
            Intent intent = new Intent(this, SaleGiveActivity.class);
            intent.putExtra("REF_NO", obj.getString("REF_NO"));
            intent.putExtra("pk_no", obj.getString("PK_NO"));
            intent.putExtra("vendorCode", obj.getString("VENDOR_CODE"));
            intent.putExtra("url", obj.getString("url"));
            intent.putExtra("userName", obj.getString("userName"));
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 满赠单品
     */
    void goSingle(String data, CallBackFunction function) {
        //data就是你传过来的参数,解析去取参数即可
        try {
            JSONObject object = new JSONObject(data);
            // Same mapping as goDble. No type extra is set, so if the url fails isH5PageUrl, the
            // new instance loads the index page.
            Intent intent = new Intent(this, SaleGiveActivity.class);
            intent.putExtra("REF_NO", object.getString("REF_NO"));
            intent.putExtra("pk_no", object.getString("PK_NO"));
            intent.putExtra("vendorCode", object.getString("VENDOR_CODE"));
            intent.putExtra("url", object.getString("url"));
            intent.putExtra("userName", object.getString("userName"));
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 满减
     */
    void goDiscount(String data, CallBackFunction function) {
        //data就是你传过来的参数,解析去取参数即可
        L.logWarningLevel(data.toString() + "--------------->goDiscountController");
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Builds the same five extras as goDble and goSingle; only the log line before it
            // differs.
            Intent intent = new Intent(this, SaleGiveActivity.class);
            intent.putExtra("REF_NO", jsonObject.getString("REF_NO"));
            intent.putExtra("pk_no", jsonObject.getString("PK_NO"));
            intent.putExtra("vendorCode", jsonObject.getString("VENDOR_CODE"));
            intent.putExtra("url", jsonObject.getString("url"));
            intent.putExtra("userName", jsonObject.getString("userName"));
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so inputs on the page
        // stay visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_salegive);
        // Must follow setContentView, because the binder looks the views up in the layout that was
        // just set.
        ButterKnife.bind(this);

        progressDialog = PBUtil.createProgressDialog(this);
        progressDialog.show();
        // When offline, the web view is hidden and an alert is shown whose only button finishes
        // the activity. The rest of onCreate still runs, and the load is still attempted.
        if (!SystemUtils.isNetworkAvailable(this)) {
            mWebView.setVisibility(View.GONE);
            new AlertDialog.Builder(this)
                    .setTitle("网络异常")
                    .setMessage("当前网络异常，请检查网络是否连接")
                    .setPositiveButton("确定", (dialog, which) -> dismissAndFinish(dialog, which))
                    .create().show();
        }
        mFloatBtn.setOnClickListener(view -> goToShopCart(view));
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes (8 MB), kept under the app cache directory that is set
        // just below.
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        //在5.0以上适应https&http混合验证
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21. Compatibility mode lets an HTTPS page
            // load some HTTP content.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only a progress of exactly 100 dismisses the dialog; lower values leave it
                // showing.
                if (newProgress == 100) {
                    progressDialog.dismiss();
                }
            }
        });
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        String username = "";
        try {
            // username stays empty if encoding fails. Otherwise the account number is URL-encoded
            // before it goes into a query, so a space becomes '+'.
            username = URLEncoder.encode(UserBusiness.getAccountNum(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url;
        String pageUrl = getIntent().getStringExtra("url");
        // There are three routes. A url extra that isH5PageUrl accepts becomes the page base.
        // Otherwise, type "detail" builds the fixed dble page from the extras, and anything else
        // opens the index page. A url extra on another host falls through to the second or third
        // route.
        if (pageUrl == null || !isH5PageUrl(pageUrl)) {
            if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("detail")) {
                String vendorCode = getIntent().getStringExtra("vendorCode");
                String pk_no = getIntent().getStringExtra("pk_no");
                String REF_NO = getIntent().getStringExtra("REF_NO");
                // Same query layout as the url-extra route below, but on a fixed page. The version
                // value is the constant 1015 in every route.
                url = String.format("https://h5.shop.example/" + "resources/saleGive/dble.html?vendor_code=%s&pk_no=%s&areaid=%s&userno=%s&userName=%s&version=%s", vendorCode, pk_no, UserBusiness.getUserAreaId(), UserBusiness.getUserId(), username, 1015);
                initTitleBar(true, REF_NO, false);
            } else {
                // The time parameter makes each index URL differ between launches, and spusername
                // is always sent empty.
                url = "https://h5.shop.example/resources/saleGive/index.html?areaid=" + UserBusiness.getUserAreaId() + "&username=" + username + "&spusername=&time=" + System.currentTimeMillis() + "&version=1015";
                initTitleBar(true, "促销专题", false);
            }
        } else {
            String vendorCode = getIntent().getStringExtra("vendorCode");
            String pk_no = getIntent().getStringExtra("pk_no");
            String REF_NO = getIntent().getStringExtra("REF_NO");
            // pageUrl is expected to carry no query string, since one is appended. It is passed as
            // an argument, so any '%' in it is copied as it is.
            url = String.format("%s?vendor_code=%s&pk_no=%s&areaid=%s&userno=%s&userName=%s&version=%s", pageUrl, vendorCode, pk_no, UserBusiness.getUserAreaId(), UserBusiness.getUserId(), username, 1015);
            // The title is the REF_NO extra; if that extra is absent, initTitleBar receives null.
            initTitleBar(true, REF_NO, false);
        }
        // String.format writes absent extras as "null". Example: vendor_code=null&pk_no=7 becomes
        // vendor_code=&pk_no=7. Only a value that is exactly "null" is cleared; longer values
        // are kept.
        url = url.replaceAll("=null(?=&|$)", "=");
        mWebView.loadUrl(url);
        // Each name below is the key that the page uses to call into the app, so the names must
        // match the page's calls exactly.
        mWebView.registerHandler("goDiscountController", (data, function) -> goDiscount(data, function));
        mWebView.registerHandler("goSingleController", (data, function) -> goSingle(data, function));
        mWebView.registerHandler("goDbleController", (data, function) -> goDble(data, function));
        mWebView.registerHandler("loadingTip", (data, function) -> showLoading(data, function));
        mWebView.registerHandler("goGoodsDetailController", (data, function) -> goGoodsDetail(data, function));
        mWebView.registerHandler("goNetPriceGoodsDetailController", (data, function) -> goNetPriceGoodsDetail(data, function));
        // Shows the msg field as a toast and sends no reply through function.
        mWebView.registerHandler("toastMsg", (data, function) -> {
            L.logWarningLevel(data + "------------->toastMsg");
            try {
                JSONObject jsonObject = new JSONObject(data);
                T.show(jsonObject.getString("msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        mWebView.registerHandler("goToCart", (data, function) -> goShopCart(data, function));
    }

    private boolean isH5PageUrl(String pageUrl) {
        try {
            // Accepts only http or https with the fixed H5 host, compared without regard to case.
            // An uppercase HTTPS URL on that host passes, a relative path has no scheme and fails,
            // a subdomain fails, and a string that URI cannot parse, such as one containing a
            // space, returns false.
            URI uri = new URI(pageUrl);
            String scheme = uri.getScheme();
            return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                    && "h5.shop.example".equalsIgnoreCase(uri.getHost());
        } catch (URISyntaxException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Both null checks allow onDestroy to run even after a partly completed onCreate. The
        // dialog is dismissed so that its window does not outlive the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (mWebView != null) {
            mWebView.destroy();
            // The field is cleared after destroy so the destroyed view is not reached again
            // through it.
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is always consumed. The method returns true whether it moved back in web
                // history or finished, so the default back handling never runs. Other keys go to
                // the superclass.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Its only override delegates to the superclass, so the bridge client's URL handling stays
     * unchanged.
     */
    private class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
