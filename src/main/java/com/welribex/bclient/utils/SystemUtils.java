/*
 * Static read-only queries about the device, the app package and the current network. The network
 * methods share activeNetwork, which asks ConnectivityManager for the active connection. WiFi
 * details come from the WifiManager of the application context. Each method reads system state
 * afresh, with no caching.
 */
package com.welribex.bclient.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 系统、设备与网络信息工具类
 */
public class SystemUtils {

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前网络是否可用（已连接）
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Same as isNetworkConnected plus an isAvailable check on the same NetworkInfo.
        return info != null && info.isAvailable() && info.isConnected();
    }

    /**
     * 应用版本名
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for basic package info only. If the app's own package is not found, the
            // result is "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 清单 application 节点下的 meta-data，没有时为 ""
     */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Values are read as Object because meta-data may be a string, a number or a boolean;
            // e.g. an integer 5 is returned as "5".
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 手机品牌
     */
    public static String getMobileBrand() {
        return Build.BRAND;
    }

    /**
     * 手机系统版本
     */
    public static String getMobileVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 运营商名称
     */
    public static String getMobileCarriers(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    /**
     * 当前连接的 WiFi 名称（去掉引号），未连接 WiFi 时为 ""
     */
    public static String getWifiName(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only a WiFi active network is looked at; any other active type, or none, gives "".
        if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
            return "";
        }
        // The SSID comes wrapped in double quotes when it is valid UTF-8, so "\"Home\"" becomes
        // Home.
        return wifi(context).getConnectionInfo().getSSID().replace("\"", "");
    }

    /**
     * 本机 IPv4 地址：WiFi 下取 WiFi 地址，否则取第一个非回环的 IPv4 地址，都没有时为 ""
     */
    public static String getIpAddress(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            int ip = wifi(context).getConnectionInfo().getIpAddress();
            return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
        }
        try {
            // Outside WiFi, interfaces and their addresses are scanned in system order and the
            // first non-loopback IPv4 address is returned. IPv6 addresses are skipped.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 拼接目录与文件名，中间只保留一个分隔符
     */
    public static String joinPath(String dir, String name) {
        // java.io.File joins the two parts with one separator, e.g. ("/sdcard/", "a.jpg") gives
        // /sdcard/a.jpg.
        return new File(dir, name).getPath();
    }

    private static NetworkInfo activeNetwork(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    private static WifiManager wifi(Context context) {
        // Taken from the application context, since a WifiManager obtained from an Activity
        // context can hold that Activity on older Android versions.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
