/*
 * Turns the raw payment JSON string into the Pay subclass for its channel, using the integer code
 * from Util.parseChannel. If the JSON cannot be parsed, it reports CODE_PARSE_ERROR, and for an
 * unknown channel it reports CODE_UNSUPPORTED_CHANNEL. Both go straight to the callback with
 * channel -1, and null is returned. A null result therefore means the caller has already been
 * notified.
 */
package com.zaltedex.paymax;

import com.zaltedex.paymax.pay.AliPay;
import com.zaltedex.paymax.pay.LKLPay;
import com.zaltedex.paymax.pay.Pay;
import com.zaltedex.paymax.pay.WechatPay;

import org.json.JSONException;

/**
 * 支付工厂类
 */
class PayFactory {

  static Pay create(PaymaxCallback callback, String params) {
    Pay p = null;
    int channel;
    try {
      channel = Util.parseChannel(params);
      PayLog.logDebug("Parse channel is " + channel);
    } catch (JSONException e) {
      callback.onResult(PayResult.create(PaymaxSDK.CODE_PARSE_ERROR, -1));
      PayLog.logException(e);
      return null;
    }
    switch (channel) {
      case PaymaxSDK.CHANNEL_WECHAT:
        p = new WechatPay(callback, params);
        break;
      case PaymaxSDK.CHANNEL_ALIPAY:
        p = new AliPay(callback, params);
        break;
      case PaymaxSDK.CHANNEL_LAKALA:
        p = new LKLPay(callback, params);
        break;
      default:
        PayLog.logDebug("Unsupport channel.");
        callback.onResult(PayResult.create(PaymaxSDK.CODE_UNSUPPORTED_CHANNEL, -1));
    }
    return p;
  }
}
