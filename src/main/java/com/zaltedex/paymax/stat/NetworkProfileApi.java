/*
 * Reports the telephony network type as a readable name and whether a system proxy host is set;
 * the subscriber, Wi-Fi and cell methods return null here. getNetworkType fills the shared
 * TelephonyManager field on first use, then maps its number through the name table.
 */
package com.zaltedex.paymax.stat;

import android.content.Context;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkProfileApi {

    protected TelephonyManager telephonyManager;

    /**
     * Indexed by network type number, so order matters: 13 gives "LTE".
     */
    private static final String[] networkTypeNames = {"UNKNOWN", "GPRS", "EDGE", "UMTS", "CDMA",
            "EVDO_0", "EVDO_A", "1xRTT", "HSDPA", "HSUPA", "HSPA", "IDEN", "EVDO_B", "LTE",
            "EHRPD", "HSPAP"};

    /**
     * Maps a TelephonyManager network type to its name, or its number if unknown.
     */
    public String getNetworkTypeName(int networkType) {
        // Values outside 0 to 15, such as 20, come back as "20".
        if (networkType >= 0 && networkType < networkTypeNames.length) {
            return networkTypeNames[networkType];
        }
        return String.valueOf(networkType);
    }


    protected NetworkProfileApi() {
    }

    public String getSubscriberInfo(Context context) {
        return null;
    }

    public JSONArray getWifiList(Context context) {
        return null;
    }

    public JSONObject buildLocationJson(int lac, int cid) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("lat", lac);
            obj.put("lng", cid);
            obj.put("unit","qd");
        } catch (Throwable e) {

        }
        return obj;
    }


    protected void initTelephonyManager(Context context) {
        // Cached in the field so later calls skip the service lookup.
        telephonyManager = (TelephonyManager) context.getSystemService("phone");
    }

    public boolean isProxyEnabled() {
        // A null or empty default host counts as no proxy.
        return !TextUtils.isEmpty(Proxy.getDefaultHost());
    }

    public JSONArray getCellInfo(Context context) {
        return null;
    }

    public String getNetworkType(Context context) {
        // Stays "UNKNOWN" if the lookup throws, for example on a null context.
        String out = networkTypeNames[0];
        try {
            if (telephonyManager == null) {
                initTelephonyManager(context);
            }
            out = getNetworkTypeName(telephonyManager.getNetworkType());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return out;
    }

}
