/*
 * Static helpers for network state: the first non-loopback IPv4 address, whether the active
 * network is usable, and a coarse connection type. The type comes from scanning all networks, and
 * the first connected Wi-Fi or mobile entry decides it.
 */
package com.velrorio.pay.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.mr.http.util.ServiceManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtils2 {

    /**
     * 获取当前ip地址
     */
    public static String getLocalIpAddress() {
        try {
            // Interfaces and their addresses are scanned in enumeration order, and the first
            // non-loopback IPv4 address found is returned. IPv6 addresses are skipped.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            // A SocketException is logged and the method then returns null, the same result as
            // finding no address.
            Log.e("testAndroid1", ex.toString());
        }
        return null;
    }

    /**
     * 判断网络是否链接
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = ServiceManager.getConnectivityManager(context);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // A missing active network, or one that is not both available and connected, gives false.
        return (activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.isConnected());
    }

    /**
     * 判断网络类型0：无网络 1：wifi 2：cmwap 3：其他
     */
    public static int getNetworkType(Context context) {
        int netType = 0;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return 0;
        }
        // Connected networks of any type other than Wi-Fi or mobile are passed over. If only such
        // networks are up, the result stays 0.
        NetworkInfo[] networkInfo = connMgr.getAllNetworkInfo();
        if (networkInfo != null) {
            for (int i = 0; i < networkInfo.length; i++) {
                // The first connected Wi-Fi or mobile entry ends the scan. For example, if a
                // connected mobile entry comes before connected Wi-Fi, the result is 2 or 3, not
                // 1.
                if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    if (networkInfo[i].getType() == ConnectivityManager.TYPE_WIFI) {
                        netType = 1;
                        return netType;
                    } else if (networkInfo[i].getType() == ConnectivityManager.TYPE_MOBILE) {
                        String extraInfo = networkInfo[i].getExtraInfo();
                        // The literal is on the left, so a null extraInfo gives false and leads to
                        // 3. Matching ignores case, so "CMWAP" also gives 2.
                        if ("cmwap".equalsIgnoreCase(extraInfo) || "cmwap:gsm".equalsIgnoreCase(extraInfo)) {
                            netType = 2;
                        } else {
                            netType = 3;
                        }
                        return netType;
                    }
                }
            }
        }
        return netType;
    }
}
