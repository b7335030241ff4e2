/*
 * Sends log messages under one tag. Debug messages are dropped unless BuildConfig.ENABLE_LOG is
 * set, while info, error and exception messages are always logged.
 */
package com.zaltedex.paymax;

import android.util.Log;

public class PayLog {
  private static final String TAG = "PaymaxSDK";

  public static void logException(Exception e) {
    e.printStackTrace();
    Log.e(TAG, e.getMessage());
  }

  public static void logInfo(String msg) {
    Log.i(TAG, msg);
  }

  public static void logDebug(String msg) {
    if (BuildConfig.ENABLE_LOG) {
      Log.d(TAG, msg);
    }
  }

  public static void logError(String msg) {
    Log.e(TAG, msg);
  }
}
