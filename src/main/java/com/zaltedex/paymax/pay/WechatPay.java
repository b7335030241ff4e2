/*
 * Runs a WeChat payment in two phases tied to PaymentActivity's lifecycle. startPay only opens
 * that activity, which then calls onActivityCreate, onActivityNewIntent and onActivityDestroy.
 * onActivityCreate fills a PayReq from params and sends it. WeChat's answer comes back as a new
 * intent; handleIntent calls onResp, and finishWith both delivers the result and closes the
 * activity. wxApi and paymentActivity are the state shared across these calls.
 */
package com.zaltedex.paymax.pay;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zaltedex.paymax.PayLog;
import com.zaltedex.paymax.PayResult;
import com.zaltedex.paymax.PaymaxCallback;
import com.zaltedex.paymax.PaymaxSDK;
import com.zaltedex.paymax.PaymentActivity;

import org.json.JSONObject;

/**
 * 微信渠道：打开 PaymentActivity，由它创建时向微信发出 credential.&lt;channel&gt; 中的支付请求；
 * 微信的回应回到 PaymentActivity（onNewIntent），按 errCode 投递结果（0 成功，-2 取消，其他失败）。
 */
public class WechatPay extends Pay implements IWXAPIEventHandler {

  private IWXAPI wxApi;
  /**
   * Set from onActivityCreate until onActivityDestroy so that finishWith can close the activity;
   * it is null outside that window.
   */
  private Activity paymentActivity;

  public WechatPay(PaymaxCallback callback, String params) {
    super(callback, params);
  }

  @Override
  public void startPay(Activity activity) {
    activity.startActivity(new Intent(activity, PaymentActivity.class));
  }

  /** PaymentActivity 创建：发出支付请求 */
  public void onActivityCreate(Activity activity) {
    paymentActivity = activity;
    PayReq req = new PayReq();
    try {
      JSONObject rsp = new JSONObject(params);
      JSONObject credential = rsp.getJSONObject("credential").getJSONObject(rsp.getString("channel"));
      req.appId = credential.getString("appId");
      req.partnerId = credential.getString("partnerId");
      req.prepayId = credential.getString("prepayId");
      req.nonceStr = credential.getString("nonceStr");
      req.timeStamp = credential.getString("timeStamp");
      req.packageValue = credential.getString("packageValue");
      req.sign = credential.getString("sign");
    } catch (Exception e) {
      PayLog.logException(e);
      // Parse errors finish before wxApi is created, so it stays null and any later new intent is
      // ignored.
      finishWith(PayResult.create(PaymaxSDK.CODE_PARSE_ERROR, PaymaxSDK.CHANNEL_WECHAT, 1, null));
      return;
    }
    // The api is created and registered with the credential's own app id before the install check
    // and the send.
    wxApi = WXAPIFactory.createWXAPI(activity, req.appId);
    wxApi.registerApp(req.appId);
    if (!wxApi.isWXAppInstalled()) {
      finishWith(PayResult.create(PaymaxSDK.CODE_ERROR_4201, PaymaxSDK.CHANNEL_WECHAT, 1, "微信未安装"));
      return;
    }
    // A successful send delivers nothing yet; the activity stays open until WeChat's answer
    // reaches onResp.
    if (!wxApi.sendReq(req)) {
      finishWith(PayResult.create(PaymaxSDK.CODE_PAY_FAILED, PaymaxSDK.CHANNEL_WECHAT, 1, "微信支付请求发送失败"));
    }
  }

  /** 微信回到 PaymentActivity */
  public void onActivityNewIntent(Activity activity, Intent intent) {
    activity.setIntent(intent);
    if (wxApi != null) {
      // With wxApi null, an intent arriving after a failed create is dropped, so no second result
      // is delivered.
      wxApi.handleIntent(intent, this);
    }
  }

  /** PaymentActivity 销毁 */
  public void onActivityDestroy() {
    if (wxApi != null) {
      // Clearing both fields means a late finishWith only delivers its result and does not try to
      // finish a destroyed activity.
      wxApi.detach();
      wxApi = null;
    }
    paymentActivity = null;
  }

  @Override
  public void onReq(BaseReq req) {
  }

  @Override
  public void onResp(BaseResp resp) {
    if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
      finishWith(PayResult.create(PaymaxSDK.CODE_SUCCESS, PaymaxSDK.CHANNEL_WECHAT, resp.errCode, "支付成功"));
    } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
      finishWith(PayResult.create(PaymaxSDK.CODE_CANCELLED, PaymaxSDK.CHANNEL_WECHAT, resp.errCode, "取消支付"));
    } else {
      // Any other error carries WeChat's errCode as the channel status and errStr, which may be
      // null, as the description.
      finishWith(PayResult.create(PaymaxSDK.CODE_PAY_FAILED, PaymaxSDK.CHANNEL_WECHAT, resp.errCode, resp.errStr));
    }
  }

  private void finishWith(PayResult result) {
    deliverResult(result);
    if (paymentActivity != null) {
      paymentActivity.finish();
    }
  }
}
