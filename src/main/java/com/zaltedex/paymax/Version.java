package com.zaltedex.paymax;

/**
 * SDK版本号
 */
public class Version {
  /**
   * SDK version string, logged at the start of every PaymaxSDK.startPay call.
   */
  public final static String SDK_VERSION = "1.2.7";
}
