package com.welribex.app.update.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 手机信息: identifiers, OS, network and IP addresses for the statistics report.
 */
public class PhoneUtil {

    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_2G = 2;
    private static final int NETWORK_3G = 3;
    private static final int NETWORK_4G = 4;
    private static final int NETWORK_5G = 5;
    /** Mobile data of a generation not known here. */
    private static final int NETWORK_MOBILE = 9;

    private PhoneUtil() {
    }

    /**
     * IMEI; "" without READ_PHONE_STATE or when the platform refuses it (Android 10 and later).
     */
    public static String getImei(Context context) {
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * API level of the system, e.g. 28 for Android 9.
     */
    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 手机型号, e.g. "MI 6".
     */
    public static String getPhoneName() {
        return Build.MODEL;
    }

    /**
     * 0 无网络, 1 WIFI, 2 2G, 3 3G, 4 4G, 5 5G, 9 other mobile data.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_5G;
            default:
                return NETWORK_MOBILE;
        }
    }

    /**
     * 运营商名称 from the SIM's MCC+MNC: 中国移动, 中国联通, 中国电信, else the name the SIM
     * reports; "" without a SIM.
     */
    public static String getProvidersName(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            String operator = tm.getSimOperator();
            if (!TextUtils.isEmpty(operator)) {
                if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004")
                        || operator.equals("46007") || operator.equals("46008")) {
                    return "中国移动";
                }
                if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {
                    return "中国联通";
                }
                if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
                    return "中国电信";
                }
            }
            String name = tm.getSimOperatorName();
            return name == null ? "" : name;
        } catch (Throwable t) {
            return "";
        }
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Address the host of the url resolves to; "" when the url is empty or the name cannot be
     * resolved. Does a DNS lookup, so call it off the main thread.
     */
    public static String getIpByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            String host = new URL(url).getHost();
            if (TextUtils.isEmpty(host)) {
                return "";
            }
            return InetAddress.getByName(host).getHostAddress();
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * First IPv4 address of an interface that is up and not loopback, e.g. "192.168.1.23"; ""
     * when there is none.
     */
    public static String getLocalIp() {
        for (InetAddress address : getInterfaceAddresses()) {
            if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                return address.getHostAddress();
            }
        }
        return "";
    }

    /**
     * First address of the device's interfaces that is routable on the internet (not loopback,
     * link-local, site-local, unique-local, carrier-grade NAT or multicast); "" when the device
     * sits behind NAT and has none. No outside service is asked.
     */
    public static String getPublicIp() {
        for (InetAddress address : getInterfaceAddresses()) {
            if (!address.isLoopbackAddress() && !address.isLinkLocalAddress()
                    && !address.isSiteLocalAddress() && !address.isAnyLocalAddress()
                    && !address.isMulticastAddress() && !isPrivateRange(address)) {
                String ip = address.getHostAddress();
                int zone = ip.indexOf('%');
                return zone >= 0 ? ip.substring(0, zone) : ip;
            }
        }
        return "";
    }

    /**
     * IPv6 unique-local (fc00::/7) and IPv4 carrier-grade NAT (100.64.0.0/10) addresses, which
     * InetAddress does not count as site-local.
     */
    private static boolean isPrivateRange(InetAddress address) {
        byte[] bytes = address.getAddress();
        if (address instanceof Inet6Address) {
            return (bytes[0] & 0xfe) == 0xfc;
        }
        return (bytes[0] & 0xff) == 100 && (bytes[1] & 0xc0) == 64;
    }

    private static List<InetAddress> getInterfaceAddresses() {
        List<InetAddress> result = new ArrayList<>();
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                result.addAll(Collections.list(networkInterface.getInetAddresses()));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (!hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Throwable t) {
            return null;
        }
    }

    private static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
