/*
 * Receives the payment outcome; a given Pay object forwards only its first result here.
 */
package com.zaltedex.paymax;

/**
 * 支付结果回调
 */
public interface PaymaxCallback {
  void onResult(PayResult result);
}
