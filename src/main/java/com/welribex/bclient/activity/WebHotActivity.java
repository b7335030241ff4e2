/*
 * Shows a web page in a bridged WebView fragment with a smaller set of native actions than
 * WebActivity. onCreate reads the url extra, setupWebView appends the version suffix and adds the
 * fragment, and registerJsHandlers then lets the page open the coupon and gift screens. The title
 * bar's left button and the back key both go back through the web history or finish.
 */
package com.welribex.bclient.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.SupportBaseActivity;
import com.welribex.bclient.activity.base.WebViewFragmentWithJsbradge;

import java.util.HashMap;
import java.util.Map;

public class WebHotActivity extends SupportBaseActivity {
  public static final String URL = "url";
  WebViewFragmentWithJsbradge webFragment;

  private String url;

  /**
   * Always appends "&version=1015", so the url is expected to already carry a query string.
   */
  private void setupWebView() {
    webFragment = new WebViewFragmentWithJsbradge(url + "&version=1015");
    addFragment(R.id.webview_holder, webFragment);
  }

  public static void startWebHot(Activity activity, String url) {

    Intent intent = new Intent(activity, WebHotActivity.class);
    intent.putExtra(URL, url);
    activity.startActivity(intent);
  }

  public static void startWebHotNewTask(Context context, String url) {
    Intent intent = new Intent(context, WebHotActivity.class);
    intent.putExtra(URL, url);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }

  /**
   * Must run after setupWebView, which assigns webFragment. Only the coupon and gift handler names
   * are registered, and neither replies through the callback.
   */
  private void registerJsHandlers(){
    Map<String, BridgeHandler> handlerMap = new HashMap<>();
    handlerMap.put("goYouhj", new BridgeHandler() {
      @Override public void handler(String data, CallBackFunction function) {
        openCoupon(data,function);
      }
    });
    handlerMap.put("goZengpin", new BridgeHandler() {
      @Override public void handler(String data, CallBackFunction function) {
        openGiftCheck(data,function);
      }
    });
    webFragment.setHandlers(handlerMap);
  }

  void openGiftCheck(String data, CallBackFunction function) {
    Intent g = new Intent();
    g.setClass(WebHotActivity.this, GiftCheckActivity.class);
    startActivity(g);
  }

  void openCoupon(String data, CallBackFunction function) {
    Intent c = new Intent();
    c.setClass(WebHotActivity.this, CouponActivity.class);
    startActivity(c);
  }

  @OnClick(R.id.title_left_bt)
  public void onClickClose(View v) {
    webFragment.goBackOrFinish();
  }

  /**
   * setContentView comes before ButterKnife.bind so the binder can find title_left_bt, and
   * setupWebView comes before registerJsHandlers so webFragment exists.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.view_hotactive_web);
    ButterKnife.bind(this);

    url = getIntent().getStringExtra(URL);

    setupWebView();
    registerJsHandlers();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      webFragment.goBackOrFinish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
