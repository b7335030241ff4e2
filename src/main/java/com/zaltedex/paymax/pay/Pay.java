package com.zaltedex.paymax.pay;

import android.app.Activity;

import com.zaltedex.paymax.PayLog;
import com.zaltedex.paymax.PayResult;
import com.zaltedex.paymax.PaymaxCallback;

/**
 * 渠道支付基类
 */
public abstract class Pay {

  /**
   * 支付参数
   */
  protected String params;

  /**
   * 回调对象
   */
  protected PaymaxCallback callback;

  public Pay(PaymaxCallback callback, String params) {
    this.callback = callback;
    this.params = params;
  }

  /**
   * 发起支付
   */
  public abstract void startPay(Activity activity);


  /**
   * 投递支付结果
   */
  public void deliverResult(PayResult result) {
    // Forwards only the first result and then clears the callback. Later results, such as a
    // back-press cancel after a success, only produce a debug log.
    if (this.callback != null) {
      this.callback.onResult(result);
      this.callback = null;
    } else {
      PayLog.logDebug("Callback object is null.");
    }
  }
}
