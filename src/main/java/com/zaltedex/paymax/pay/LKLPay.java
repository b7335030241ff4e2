/*
 * Runs a payment through LKLPaySDK. startPay takes the credential object stored under the channel
 * name, turns it into a Bundle and passes it with a Handler to LKLPaySDK.login. The handler maps
 * the returned payState to a PayResult and sends it through Pay.deliverResult. Any failure while
 * building the parameters is reported as CODE_PARSE_ERROR.
 */
package com.zaltedex.paymax.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velrorio.pay.ui.activity.LKLPaySDK;
import com.zaltedex.paymax.PayLog;
import com.zaltedex.paymax.PayResult;
import com.zaltedex.paymax.PaymaxCallback;
import com.zaltedex.paymax.PaymaxSDK;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class LKLPay extends Pay {

  /**
   * Created along with this object and keeps only a weak reference back to it. Results arriving
   * after the LKLPay has been collected are dropped.
   */
  private LKLHandler handler = new LKLHandler(this);

  public LKLPay(PaymaxCallback callback, String params) {
    super(callback, params);
  }

  @Override
  public void startPay(Activity activity) {
    try {
      // getCredential returns null on any failure. buildParams then fails on the null credential,
      // and the catch below reports a parse error. Expected shape:
      // {"channel":"lakala_app","credential":{"lakala_app":{...}}}.
      Bundle params = buildParams(getCredential(this.params));
      // Checks the merchant user number before login; when the check fails it reports
      // CODE_MERCHANT_USER_MISSING with raw code 1 and does not call login.
      if (params.get("mercUserNo") == null) {
        this.deliverResult(PayResult.create(PaymaxSDK.CODE_MERCHANT_USER_MISSING, PaymaxSDK.CHANNEL_LAKALA, 1, "用户商户号为空"));
      } else {
        LKLPaySDK.login(activity, params, handler);
      }
    } catch (Exception e) {
      PayLog.logException(e);
      deliverResult(PayResult.create(PaymaxSDK.CODE_PARSE_ERROR, PaymaxSDK.CHANNEL_LAKALA, 1, null));
    }
  }

  private JSONObject getCredential(String params) {
    JSONObject result = null;
    try {
      JSONObject rsp = new JSONObject(params);
      String channel = rsp.getString("channel");
      result = rsp.getJSONObject("credential").getJSONObject(channel);
    } catch (Exception e) {
      PayLog.logException(e);
    }
    return result;
  }

  private Bundle buildParams(JSONObject credential) throws JSONException {
    Bundle mBundle = new Bundle();
    mBundle.putString("mercOrdNo", credential.getString("merchantOrderNo")); //订单号
    mBundle.putString("token", credential.getString("token"));
    mBundle.putString("charset", "00"); // 合作商的参数编码
    // totalAmount must be an integer in the JSON and is passed on as text. For example, 100
    // becomes "100".
    mBundle.putString("totalAmount", String.valueOf(credential.getInt("totalAmount")));
    mBundle.putString("orderTime", credential.getString("orderTime"));//交易时间

    mBundle.putString("merchantName", credential.getString("merchantName"));
    mBundle.putString("merchantId", credential.getString("merchantId"));
    mBundle.putString("mercUserNo",credential.getString("merchantUserNo"));

    return mBundle;
  }

  static class LKLHandler extends Handler {

    private WeakReference<Pay> payRef;

    public LKLHandler(Pay p) {
      super();
      payRef = new WeakReference<>(p);
    }

    @Override
    public void handleMessage(Message msg) {
      Bundle b = (Bundle) msg.obj;
      // payState "0" means success, "1" failure and "2" cancellation. Any other value delivers no
      // result.
      String result = b.get("payState").toString();
      if (TextUtils.equals(result, "0")) {
        deliver(PayResult.create(PaymaxSDK.CODE_SUCCESS, PaymaxSDK.CHANNEL_LAKALA, 0, "支付成功"));
      } else if (TextUtils.equals(result, "1")) {
        deliver(PayResult.create(PaymaxSDK.CODE_PAY_FAILED, PaymaxSDK.CHANNEL_LAKALA, 1, "支付失败"));
      } else if (TextUtils.equals(result, "2")) {
        deliver(PayResult.create(PaymaxSDK.CODE_CANCELLED, PaymaxSDK.CHANNEL_LAKALA, 2, "取消支付"));
      }
    }

    private void deliver(PayResult result) {
      // The weak reference is empty once the LKLPay has been garbage-collected, and the result is
      // then dropped.
      if (payRef.get() != null) {
        payRef.get().deliverResult(result);
      }
    }
  }
}
