/*
 * Looks up the telephony and connectivity system services through the given Context and casts them
 * to their manager classes; a null context throws NullPointerException.
 */
package com.mr.http.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

/**
 * 系统服务获取
 */
public class ServiceManager {

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
