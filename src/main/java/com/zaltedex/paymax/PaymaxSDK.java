package com.zaltedex.paymax;

import android.app.Activity;

import com.zaltedex.paymax.pay.Pay;

public class PaymaxSDK {


  /**
   * Shared with PaymentActivity, which routes WeChat events to it; only one payment is tracked at
   * a time.
   */
  protected static Pay currentPay;
  public static final int CHANNEL_UNKNOWN = -1; // 未知
  public static final int CHANNEL_WECHAT = 1; // 微信支付
  public static final int CHANNEL_ALIPAY = 2; // 支付宝支付
  public static final int CHANNEL_LAKALA = 4; // 拉卡拉支付

  // 支付结果
  public static final int CODE_SUCCESS = 2000;
  public static final int CODE_PARSE_ERROR = 4001;
  public static final int CODE_ERROR_4002 = 4002;
  public static final int CODE_UNSUPPORTED_CHANNEL = 4003;
  public static final int CODE_CANCELLED = 4004;
  public static final int CODE_PAY_FAILED = 4005;
  public static final int CODE_ERROR_4101 = 4101;
  public static final int CODE_ERROR_4102 = 4102;
  public static final int CODE_ERROR_4103 = 4103;
  public static final int CODE_ERROR_4201 = 4201;
  public static final int CODE_ERROR_4202 = 4202;
  // 拉卡拉
  public static final int CODE_MERCHANT_USER_MISSING = 4301;

  /**
   * 启动计费.
   *
   * @param activity 当前的activity
   * @param params   支付参数
   * @param callback 用于事件回调
   */
  public static void startPay(Activity activity, String params, PaymaxCallback callback) {
    PayLog.logInfo("PaymaxSDK version:" + Version.SDK_VERSION);
    PayLog.logDebug("Start Pay : " + params);

    Pay pay = PayFactory.create(callback, params);
    if (pay != null) {
      // Set before startPay so that PaymentActivity, if it is launched during the call, can
      // already find the payment.
      currentPay = pay;
      pay.startPay(activity);
    } else {
      // PayFactory has already reported the parse error or the unsupported channel to callback.
      // Cleared so a payment from an earlier call is not picked up.
      currentPay = null;
    }
  }


}
