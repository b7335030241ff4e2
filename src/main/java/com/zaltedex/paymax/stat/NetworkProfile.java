package com.zaltedex.paymax.stat;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import org.json.JSONObject;

/**
 * Network facts of the device, gathered through the NetworkProfileApi variant that fits the
 * platform version.
 */
public class NetworkProfile {

    private static NetworkProfileApi api;

    private NetworkProfile() {
    }

    private static synchronized NetworkProfileApi getApi() {
        if (api == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                api = new NetworkProfileApi18();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                api = new NetworkProfileApi11();
            } else {
                api = new NetworkProfileApi5();
            }
        }
        return api;
    }

    /**
     * Keys: "connection" (WIFI, MOBILE, NONE or the platform's type name; absent without
     * ACCESS_NETWORK_STATE), "networkType" (mobile network type name), "proxy", "groupId" (SIM
     * group id level 1), "accessPoints" (Wi-Fi scan results) and "cells" (cell towers). Values
     * that cannot be read are left out. On API 18+ the Wi-Fi scan may block for up to two
     * seconds, so call this off the main thread.
     */
    public static JSONObject getWifiInfo(Context context) {
        NetworkProfileApi profileApi = getApi();
        JSONObject obj = new JSONObject();
        try {
            String connection = getConnectionType(context);
            if (connection != null) {
                obj.put("connection", connection);
            }
            obj.put("networkType", profileApi.getNetworkType(context));
            obj.put("proxy", profileApi.isProxyEnabled());
            obj.put("groupId", profileApi.getSubscriberInfo(context));
            obj.put("accessPoints", profileApi.getWifiList(context));
            obj.put("cells", profileApi.getCellInfo(context));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return obj;
    }

    private static String getConnectionType(Context context) {
        if (!Utils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "MOBILE";
            }
            return info.getTypeName();
        } catch (Throwable t) {
            return null;
        }
    }
}
