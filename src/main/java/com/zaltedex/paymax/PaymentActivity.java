/*
 * Hosts the WeChat payment round trip, sharing state through PaymaxSDK.currentPay. When the
 * current Pay is a WechatPay, the create, new-intent and destroy events go to it. Otherwise the
 * activity handles the WeChat intent itself and, for a pay response, broadcasts the error code and
 * finishes. A back press reports cancellation. onResume finishes the activity when it runs a
 * second time, that is, when the user comes back to it.
 */
package com.zaltedex.paymax;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaltedex.paymax.pay.WechatPay;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PaymentActivity extends Activity implements IWXAPIEventHandler {

  private IWXAPI wxApi;
  /**
   * Stays false until the first onResume; any later resume finishes the activity.
   */
  private boolean resumed = false;


  @Override
  public void onBackPressed() {
    if (PaymaxSDK.currentPay != null) {
      // Reports cancellation with CHANNEL_WECHAT whatever the Pay type. If a result was already
      // delivered, Pay.deliverResult only logs this one.
      PaymaxSDK.currentPay.deliverResult(PayResult.create(PaymaxSDK.CODE_CANCELLED, PaymaxSDK.CHANNEL_WECHAT));
    }
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (PaymaxSDK.currentPay != null && PaymaxSDK.currentPay instanceof WechatPay) {
      ((WechatPay) PaymaxSDK.currentPay).onActivityCreate(this);
    } else {
      wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
      wxApi.handleIntent(getIntent(), this);
    }
  }

  @Override
  public void onDestroy() {
    if (PaymaxSDK.currentPay != null && PaymaxSDK.currentPay instanceof WechatPay) {
      ((WechatPay) PaymaxSDK.currentPay).onActivityDestroy();
      // Cleared after the WechatPay is torn down, so later activity instances take the
      // self-handled WeChat path.
      PaymaxSDK.currentPay = null;
    }

    super.onDestroy();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (PaymaxSDK.currentPay != null && PaymaxSDK.currentPay instanceof WechatPay) {
      ((WechatPay) PaymaxSDK.currentPay).onActivityNewIntent(this, intent);
    } else {
      // Replaces the stored intent so that getIntent returns the newest one.
      setIntent(intent);
      if (wxApi == null) {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
      }
      wxApi.handleIntent(intent, this);
    }
  }

  @Override
  // 微信发送的请求将回调到onReq方法
  public void onReq(BaseReq req) {
  }

  @Override
  // 发送到微信请求的响应结果
  public void onResp(BaseResp resp) {
    // 当前pay为null则交给模块处理
    if (PaymaxSDK.currentPay == null) {
      // 5: 微信支付响应类型
      if (resp.getType() == 5) {
        Intent intent = new Intent("action_wxpay_result");
        intent.putExtra("data_weixin_type", resp.errCode);
        sendBroadcast(intent);
        finish();
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The first resume follows onCreate. A second resume means the user came back without a result
    // finishing the activity, so it closes itself.
    if (resumed) {
      finish();
    }
    resumed = true;
  }
}
