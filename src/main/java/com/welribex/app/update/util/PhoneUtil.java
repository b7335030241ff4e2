/*
 * Static readers of device and network facts through TelephonyManager, ConnectivityManager, Build
 * and java.net. getNetworkType and isWifiConnected share getActiveNetworkInfo, and getLocalIp and
 * getPublicIp share firstAddress, which walks interfaces in the order the platform lists them.
 * Lookups that fail come back as "" rather than as exceptions.
 */
package com.welribex.app.update.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Collections;

/**
 * 手机信息：统计上报用的设备标识、系统、网络和 IP
 */
public class PhoneUtil {

    private PhoneUtil() {
    }

    /**
     * IMEI
     */
    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId throws SecurityException when the app lacks the required phone-state
        // permission.
        return tm.getDeviceId();
    }

    /**
     * 系统版本号（API level）
     */
    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 手机型号
     */
    public static String getPhoneName() {
        return Build.MODEL;
    }

    /**
     * 网络类型：0 无网络，1 WIFI，2 移动网络
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that is present but not connected counts as none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected non-WIFI type, Ethernet included, reports 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /**
     * 运营商名称
     */
    public static String getProvidersName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimOperatorName();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * url 的主机解析出的 IP，解析不了时为 ""（会查 DNS，不要在主线程调用）
     */
    public static String getIpByUrl(String url) {
        try {
            // A malformed or null url and an unresolvable host all raise IOException subclasses
            // here, so each yields "".
            return InetAddress.getByName(new URL(url).getHost()).getHostAddress();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 本机的 IPv4 地址
     */
    public static String getLocalIp() {
        InetAddress address = firstAddress(false);
        return address == null ? "" : address.getHostAddress();
    }

    /**
     * 本机的公网 IPv4 地址，没有时（在 NAT 之后）为 ""
     */
    public static String getPublicIp() {
        InetAddress address = firstAddress(true);
        return address == null ? "" : address.getHostAddress();
    }

    private static InetAddress firstAddress(boolean publicOnly) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Takes the first IPv4 address that is not loopback; with publicOnly, site-local
                // ranges such as 192.168.x.x are skipped as well.
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()
                            && !(publicOnly && address.isSiteLocalAddress())) {
                        return address;
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException is only logged, so the callers return "".
            e.printStackTrace();
        }
        return null;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; both callers check for
        // that.
        return cm.getActiveNetworkInfo();
    }
}
