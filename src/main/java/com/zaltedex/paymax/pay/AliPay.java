/*
 * Runs an Alipay payment from the JSON held in params. startPay extracts the order string on the
 * calling thread, runs the blocking PayTask.pay on a new named thread, and posts the converted
 * result through a main-looper Handler, so deliverResult always runs on the main thread.
 * toPayResult turns the raw result string into a PayResult using the private valueOf parser.
 */
package com.zaltedex.paymax.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zaltedex.paymax.PayLog;
import com.zaltedex.paymax.PayResult;
import com.zaltedex.paymax.PaymaxCallback;
import com.zaltedex.paymax.PaymaxSDK;

import org.json.JSONObject;

/**
 * 支付宝渠道：从 credential.&lt;channel&gt;.orderInfo 取订单串，在后台线程调用 PayTask.pay，
 * 再在主线程按 resultStatus 投递结果（9000 成功，6001 取消，其他失败）。
 */
public class AliPay extends Pay {

  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public AliPay(PaymaxCallback callback, String params) {
    super(callback, params);
  }

  @Override
  public void startPay(final Activity activity) {
    final String orderInfo;
    try {
      JSONObject rsp = new JSONObject(params);
      String channel = rsp.getString("channel");
      orderInfo = rsp.getJSONObject("credential").getJSONObject(channel).getString("orderInfo");
    } catch (Exception e) {
      PayLog.logException(e);
      deliverResult(PayResult.create(PaymaxSDK.CODE_PARSE_ERROR, PaymaxSDK.CHANNEL_ALIPAY, 1, null));
      return;
    }
    new Thread(new Runnable() {
      @Override
      public void run() {
        // PayTask.pay blocks until the Alipay flow returns, which is why it runs on this worker
        // thread rather than the main thread.
        final String result = new PayTask(activity).pay(orderInfo, true);
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            deliverResult(toPayResult(result));
          }
        });
      }
    }, "paymax-alipay").start();
  }

  /**
   * 支付宝返回串形如 "resultStatus={9000};memo={...};result={...}"。
   */
  static PayResult toPayResult(String result) {
    String status = valueOf(result, "resultStatus");
    String memo = valueOf(result, "memo");
    int statusCode;
    try {
      // A missing or non-numeric status becomes -1. For example, a null result gives status null,
      // then -1, then CODE_PAY_FAILED with "支付失败".
      statusCode = Integer.parseInt(status);
    } catch (NumberFormatException e) {
      statusCode = -1;
    }
    if (TextUtils.equals(status, "9000")) {
      return PayResult.create(PaymaxSDK.CODE_SUCCESS, PaymaxSDK.CHANNEL_ALIPAY, statusCode, "支付成功");
    } else if (TextUtils.equals(status, "6001")) {
      return PayResult.create(PaymaxSDK.CODE_CANCELLED, PaymaxSDK.CHANNEL_ALIPAY, statusCode, "取消支付");
    }
    // Any status other than 9000 and 6001, such as 8000 or 4000, counts as failure; the memo is
    // used as the description when it is non-empty.
    return PayResult.create(PaymaxSDK.CODE_PAY_FAILED, PaymaxSDK.CHANNEL_ALIPAY, statusCode,
        TextUtils.isEmpty(memo) ? "支付失败" : memo);
  }

  private static String valueOf(String result, String key) {
    if (result == null) {
      return null;
    }
    for (String part : result.split(";")) {
      String prefix = key + "={";
      // For "resultStatus={9000};memo={};result={}" and key "memo", the part "memo={}" matches and
      // the text between the braces is returned. A value containing ';' is split apart, so no part
      // both starts and ends correctly and the result is null.
      if (part.startsWith(prefix) && part.endsWith("}")) {
        return part.substring(prefix.length(), part.length() - 1);
      }
    }
    return null;
  }
}
