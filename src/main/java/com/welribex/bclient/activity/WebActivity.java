/*
 * Shows a web page in a bridged WebView fragment and lets the page's script open native screens.
 * onCreate reads the url, title, title-hiding flag, open mode and optional post body from the
 * intent that a static start method built. setupWebView then decides how the final url is
 * assembled and adds the fragment, and registerJsHandlers gives that fragment a map from handler
 * names to native actions. The handlers log analytics events, show toasts, toggle the shared
 * progress dialog, dial a number after asking for call permission, or start coupon, gift, cart and
 * goods-detail screens. The back key and the title bar's left button go through the fragment,
 * while the close button finishes the activity outright.
 */
package com.welribex.bclient.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.welribex.b2bclient.network.dialog.MyProgressDialog;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.SupportBaseActivity;
import com.welribex.bclient.activity.base.WebViewFragmentWithJsbradge;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 网页activity
 */
public class WebActivity extends SupportBaseActivity {

  /**
   * Intent extra keys: the start methods write them and onCreate reads them back, so both sides
   * must use these constants.
   */
  public static final String URL = "url";
  public static final String TITLE = "title";//显示标题字段
  public static final String FLAG_KEY = "N";//为 Y 时隐藏标题栏
  public static final String EMPTY_KEY = "";//判断标志
  /**
   * Created once in onCreate and shared by toggleLoading and onDestroy, which both check for null
   * and check isShowing before acting.
   */
  MyProgressDialog progressDialog;
  /**
   * Assigned in setupWebView; registerJsHandlers, onBackClick and onKeyDown all dereference it, so
   * they rely on setupWebView having run first.
   */
  WebViewFragmentWithJsbradge webFragment;

  private String url;
  private String title;//标签
  private String hideTitleFlag;
  private String openMode;    //打开模式  为 version 时不拼接版本信息
  /**
   * Overwritten in onCreate with the extra, which is null when the launcher did not use
   * startWebWithPost; TextUtils.isEmpty treats null and empty alike.
   */
  private String postData = "";

  private void setupWebView() {

    if (!TextUtils.isEmpty(hideTitleFlag) && hideTitleFlag.equals("Y")) {
      setTitleLayoutVisibility(View.GONE);
    }
    // Runs after the title-bar step but before any fragment is made; a null or empty url stops
    // onCreate with this exception.
    if (TextUtils.isEmpty(url)) {
      throw new NullPointerException("Url不能为空");
    }
    if ("活动".equals(title)) {
      // Html.fromHtml turns HTML entities back into plain characters, so an escaped "&amp;" in the
      // url becomes "&" before parameters are appended.
      url = Html.fromHtml(url).toString();
      // Uri.encode keeps characters in the login name, such as '&' or spaces, from breaking the
      // query string.
      webFragment = new WebViewFragmentWithJsbradge(url + "&username=" + Uri.encode(UserBusiness.getLoginName()) + "&version=1015");
      addFragment(R.id.webview_holder, webFragment);
    } else if (!TextUtils.isEmpty(postData)) {
      webFragment = new WebViewFragmentWithJsbradge(url, postData);
      addFragment(R.id.webview_holder, webFragment);
    } else {
      if (!TextUtils.isEmpty(openMode) && openMode.equals("version")) {
        webFragment = new WebViewFragmentWithJsbradge(url);
      } else {
        webFragment = new WebViewFragmentWithJsbradge(url + "&version=1015");
      }
      addFragment(R.id.webview_holder, webFragment);
    }
  }




  public static void startWeb(Activity activity, String url, String title) {

    Intent intent = new Intent(activity, WebActivity.class);
    intent.putExtra(URL, url);
    intent.putExtra(TITLE, title);
    activity.startActivity(intent);
  }
  /**
   * Stores the body under the literal "postData" key, the same key onCreate reads; that branch of
   * setupWebView sends the url without the version suffix.
   */
  public static void startWebWithPost(Activity activity, String url, String title, String postData) {

    Intent intent = new Intent(activity, WebActivity.class);
    intent.putExtra(URL, url);
    intent.putExtra(TITLE, title);
    intent.putExtra("postData", postData);
    activity.startActivity(intent);
  }
  /**
   * intentParam becomes openMode; passing "version" makes setupWebView load the url without the
   * version suffix.
   */
  public static void startWebWithOptions(Activity activity, String url, String title, String flag, String intentParam) {

    Intent intent = new Intent(activity, WebActivity.class);
    intent.putExtra(URL, url);
    intent.putExtra(FLAG_KEY, flag);
    intent.putExtra(EMPTY_KEY, intentParam);
    intent.putExtra(TITLE, title);
    activity.startActivity(intent);
  }

  /**
   * Works from any Context. FLAG_ACTIVITY_NEW_TASK is required when the caller is not an Activity.
   * FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing WebActivity in that task
   * instead of stacking another copy on top.
   */
  public static void startWebNewTask(Context context, String url, String title) {
    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra(URL, url);
    intent.putExtra(TITLE, title);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }
  /**
   * Sets no title extra, so onCreate passes a null title to initTitleBar and the fixed-title
   * branch of setupWebView cannot match.
   */
  public static void startWebWithFlag(Activity activity, String url, String flag) {

    Intent intent = new Intent(activity, WebActivity.class);
    intent.putExtra(URL, url);
    intent.putExtra(FLAG_KEY, flag);
    activity.startActivity(intent);
  }

  public static void startWebWithFlagAndExtra(Activity activity, String url, String flag, String intentParam) {

    Intent intent = new Intent(activity, WebActivity.class);
    intent.putExtra(URL, url);
    intent.putExtra(FLAG_KEY, flag);
    intent.putExtra(EMPTY_KEY, intentParam);
    activity.startActivity(intent);
  }

  /**
   * Builds the name-to-handler map that the page's script calls through the bridge and hands it to
   * webFragment, so it must run after setupWebView. None of the handlers answers through the
   * CallBackFunction. Handlers that parse JSON swallow a JSONException, so malformed data or a
   * missing key just does nothing.
   */
  private void registerJsHandlers(){
    Map<String, BridgeHandler> handlerMap = new HashMap<>();

    handlerMap.put("clickCartA", new BridgeHandler() {
      @Override public void handler(String data, CallBackFunction function) {
        //单品买再送
        MobclickAgent.onEvent(WebActivity.this, "danpinmaizeng");
      }
    });
    handlerMap.put("clickCartB", new BridgeHandler() {
      @Override public void handler(String data, CallBackFunction function) {
        //单品打折
        MobclickAgent.onEvent(WebActivity.this, "danpindazhe");
      }
    });
    handlerMap.put("clickCartC", new BridgeHandler() {
      @Override public void handler(String data, CallBackFunction function) {
        MobclickAgent.onEvent(WebActivity.this, "hundamaizeng");
      }
    });
    handlerMap.put("getCaller", new BridgeHandler() {
      @Override public void handler(String data, CallBackFunction function) {
        try {
          JSONObject json = new JSONObject(data);
          // Reads the number from the "data" field: {"data":"12345"} opens the dialer with
          // tel:12345.
          String callNum = json.getString("data");
          // The permission request is asynchronous; its result only decides whether the settings
          // dialog appears, and the dialer below is started right away.
          requestCallPermission();
          Intent dialIntent = new Intent(Intent.ACTION_DIAL);
          dialIntent.setData(Uri.parse("tel:" + callNum));
          startActivity(dialIntent);
        } catch (JSONException e) {
          e.printStackTrace();
        }

      }
    });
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
    handlerMap.put("loadingTip", new BridgeHandler() {
      @Override public void handler(String data, CallBackFunction function) {
        toggleLoading(data,function);
      }
    });
    handlerMap.put("goGoodsDetailController", new BridgeHandler() {
      @Override public void handler(String data, CallBackFunction function) {
        openGoodsDetail(data, function);
      }
    });
    handlerMap.put("goNetPriceGoodsDetailController", new BridgeHandler() {
      @Override public void handler(String data, CallBackFunction function) {
        openNetPriceDetail(data,function);
      }
    });
    handlerMap.put("toastMsg", new BridgeHandler() {
      @Override public void handler(String data, CallBackFunction function) {
        L.logWarningLevel(data + "------------->toastMsg");
        try {
          JSONObject json = new JSONObject(data);
          String msg = json.getString("msg");
          T.show(msg);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
    handlerMap.put("goToCart", new BridgeHandler() {
      @Override public void handler(String data, CallBackFunction function) {
        openShopCart(data,function);
      }
    });
    handlerMap.put("navBack", new BridgeHandler() {
      @Override public void handler(String data, CallBackFunction function) {
        finishActivity(data,function);
      }
    });
    webFragment.setHandlers(handlerMap);
  }

  /**
   * Asks for CALL_PHONE through RxPermissions; the subscriber receives whether it was granted as a
   * Boolean and forwards it to onPermissionResult.
   */
  private void requestCallPermission(){
    RxPermissions.getInstance(this)
        .request(Manifest.permission.CALL_PHONE)
        .subscribe(new Action1() { // 当用户作出选择后，会调用此接口
          @Override public void call(Object o) {
            onPermissionResult((Boolean) o);
          }
        });
  }

  private void showPermissionDialog(){
    new AlertDialog.Builder(this)
        .setTitle("权限设置")
        .setMessage("请打开所有需要的权限")
        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            openAppSettings(dialog, which);
          }
        })
        .create()
        .show();
  }

  /**
   * Sends the user to this app's system settings page, addressed as the URI package:<package
   * name>, where denied permissions can be switched on.
   */
  void openAppSettings(DialogInterface dialog, int which) {
    dialog.dismiss();
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.fromParts("package", getPackageName(), null);
    intent.setData(uri);
    startActivity(intent);
  }

  void onBackClick(View view){
    webFragment.goBackOrFinish();
  }

  /**
   * Only a denial shows the settings dialog; a grant needs nothing further.
   */
  void onPermissionResult(Boolean b) {
    if(!b){
      showPermissionDialog();
    }
  }

  void finishActivity(String data, CallBackFunction function) {
    finish();
  }

  void openShopCart(String data, CallBackFunction function) {
    Intent intent = new Intent(this,ShopCartActivity.class);
    startActivity(intent);
  }

  /**
   * Expects JSON with an "STK_C" field, passed to the detail screen as "shopNum"; without that
   * field no screen is opened.
   */
  void openNetPriceDetail(String data, CallBackFunction function) {
    L.logWarningLevel(data + "------------->goNetPriceGoodsDetailController ");
    try {
      JSONObject json = new JSONObject(data);
      String shopNum = json.getString("STK_C");
      Intent intent = new Intent(WebActivity.this, GoodsDetialsH5Activity.class);
      intent.putExtra("shopNum", shopNum);
      startActivity(intent);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * STK_C, ITEM_PK_NO and MAS_PK_NO must all be present. A missing one throws before the intent
   * starts, so the screen opens only with the full set.
   */
  void openGoodsDetail(String data, CallBackFunction function) {
    L.logWarningLevel(data + "------------->goGoodsDetailController");
    try {
      JSONObject json = new JSONObject(data);
      String shopNum = json.getString("STK_C");
      String ITEM_PK_NO = json.getString("ITEM_PK_NO");
      String MAS_PK_NO = json.getString("MAS_PK_NO");
      Intent intent = new Intent(WebActivity.this, GoodsDetialsH5Activity.class);
      intent.putExtra("shopNum", shopNum);
      intent.putExtra("ITEM_PK_NO", ITEM_PK_NO);
      intent.putExtra("MAS_PK_NO", MAS_PK_NO);
      startActivity(intent);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows the dialog when "load" is "1" and hides it for any other value. The isShowing checks
   * make repeated show or hide calls harmless, and a missing "load" field leaves the dialog as it
   * was.
   */
  void toggleLoading(String data, CallBackFunction function) {
    try {
      JSONObject json = new JSONObject(data);
      String load = json.getString("load");
      if (load.equals("1")) {
        if (progressDialog != null && !progressDialog.isShowing()) {
          progressDialog.show();
        }
      } else {
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }

      }
      L.logWarningLevel(data + "---------------->loadingTip");
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  void openGiftCheck(String data, CallBackFunction function) {
    Intent g = new Intent();
    g.setClass(WebActivity.this, GiftCheckActivity.class);
    startActivity(g);
  }

  void openCoupon(String data, CallBackFunction function) {
    Intent c = new Intent();
    c.setClass(WebActivity.this, CouponActivity.class);
    startActivity(c);
  }

  /**
   * The generated view binder wires this to imagebutton_close; unlike back navigation, it finishes
   * at once and skips the web history.
   */
  @OnClick(R.id.imagebutton_close)
  public void onClickClose(View v) {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.view_web);
    ButterKnife.bind(this);
    progressDialog = PBUtil.createProgressDialog(this);

    url = getIntent().getStringExtra(URL);
    title = getIntent().getStringExtra(TITLE);
    hideTitleFlag = getIntent().getStringExtra(FLAG_KEY);
    openMode = getIntent().getStringExtra(EMPTY_KEY);//获取打开的方式
    postData = getIntent().getStringExtra("postData");

    initTitleBar(true,title,false);
    // The title bar's left button steps back through the web history like the back key, instead of
    // closing at once.
    leftButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        onBackClick(view);
      }
    });
    setupWebView();
    registerJsHandlers();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is always consumed here and the fragment decides whether to go back a page or finish,
    // so the default back handling never runs for this key.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      webFragment.goBackOrFinish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onDestroy() {
    // Dismisses a dialog that is still visible before the window goes away, so Android does not
    // report a leaked window.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    super.onDestroy();
  }
}
