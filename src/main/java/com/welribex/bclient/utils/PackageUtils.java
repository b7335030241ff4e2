/*
 * Static helpers around the running app and device: caller location for log prefixes, manifest
 * meta-data, version name and code, a double-back-press exit, an SMS composer intent, a Wi-Fi MAC
 * string and a network-type code. Lookup failures are printed and replaced by defaults, "" or 0.
 * The exit helper keeps one static flag shared between calls and a timer thread.
 */
package com.welribex.bclient.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PackageUtils {
    
    /**
     * 获得类文件的调用位置
     */
    public static String getCallerLocation() {
        StringBuffer sb = new StringBuffer();

        StackTraceElement[] elements = (new Throwable()).getStackTrace();
        int len = elements.length;

        // Index 0 is this method's own frame, so index 1 is the method that called
        // getCallerLocation, giving "[Class--method:line] ".
        sb.append("[").append(elements[1].getClassName()).append("--")
                .append(elements[1].getMethodName()).append(":").append(elements[1].getLineNumber()).append("] ");

        return sb.toString();
    }

    /**
     * 获取AndroidManifest.xml里面的key和value
     */
    public static String getMetaDataString(Activity activity, String key) {
        String value = "";

        try {
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // Bundle.getString returns null for an absent key, so the result can be null as
                // well as "".
                value = appInfo.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }
    

    /**
     * 获得版本名称
     */
    public static String getVersionName(Context context) {
        String version = "";

        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
            // A null or empty versionName is normalised to "".
            if (version == null || version.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Volatile because the Timer thread resets it while the UI thread reads it.
     */
    private static volatile Boolean backPressedOnce = false;

    public static void exitOnBackPressed(Activity activity) {
        // The first press arms a 2000 ms window; a second press inside it exits, and after it the
        // timer clears the flag and cancels itself so its thread ends.
        if (!backPressedOnce) {
            backPressedOnce = true;
            T.show("再按一次返回键退出程序");
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressedOnce = false;
                    timer.cancel();
                }
            }, 2000);
        } else {
            activity.finish();
            // Finishing the activity first, then ending the whole process.
            System.exit(0);
        }
    }
    
    public static void sendSms(Context cxt, String msg) {
        // "smsto:" with no number opens the composer with an empty recipient and the body
        // prefilled from msg.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", msg);
        cxt.startActivity(intent);
    }


    /**
     * 获得版本Code
     */
    public static int getVersionCode(Context context) {
        int version = 0;
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Stays 0 if the package lookup throws.
            version = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
    

    public static String getMacAddress3(Context context) {
		WifiManager mwifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = mwifiManager.getConnectionInfo();
		String macAdd = wifiInfo.getMacAddress();
		if (!TextUtils.isEmpty(macAdd)) {
			// Colons are stripped and letters lowercased, e.g. "AA:BB:CC:DD:EE:FF" becomes
			// "aabbccddeeff"; an empty or null address becomes "".
			macAdd = macAdd.replaceAll(":", "").trim().toLowerCase();
		} else {
			macAdd = "";
		}
		return macAdd;
	}
    
    // 0: 无网络, 1: WIFI, 2: 移动网络, 3: 其他
    public static int getNetworkType(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = mgr.getActiveNetworkInfo();
        // A network that exists but is not connected also returns 0.
        if (activeInfo == null || !activeInfo.isConnected()) {
            return 0;
        } else if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        } else if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        } else {
            return 3;
        }
    }
   
}
