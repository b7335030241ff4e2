package com.zaltedex.paymax.stat;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Device and SIM identifiers. Each getter returns null when its permission is missing or the
 * platform refuses the value (newer Android versions throw SecurityException for the IMEI, IMSI
 * and SIM serial).
 */
public class DeviceId {

    private static final String PREF_NAME = "paymax_stat";
    private static final String KEY_DEVICE_ID = "device_id";

    private static String deviceId;

    private DeviceId() {
    }

    /**
     * A stable id for this installation: made once from the MD5 of IMEI, Android id and Wi-Fi MAC
     * (a random UUID when none of them can be read), then kept in the preferences and reused.
     */
    public static synchronized String getDeviceId(Context context) {
        if (!Utils.isBlank(deviceId)) {
            return deviceId;
        }
        String saved = PreferenceUtil.getString3(context, PREF_NAME, KEY_DEVICE_ID, null);
        if (Utils.isBlank(saved)) {
            String imei = getImei(context);
            String androidId = getAndroidId(context);
            String mac = getWifiMac(context);
            if (Utils.isBlank(imei) && Utils.isBlank(androidId) && Utils.isBlank(mac)) {
                saved = Utils.md5(UUID.randomUUID().toString());
            } else {
                saved = Utils.md5(String.valueOf(imei) + "|" + androidId + "|" + mac);
            }
            if (Utils.isBlank(saved)) {
                saved = UUID.randomUUID().toString().replace("-", "");
            }
            PreferenceUtil.putString2(context, PREF_NAME, KEY_DEVICE_ID, saved);
        }
        deviceId = saved;
        return deviceId;
    }

    public static String getImei(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        if (tm == null) {
            return null;
        }
        try {
            return tm.getDeviceId();
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getImsi(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        if (tm == null) {
            return null;
        }
        try {
            return tm.getSubscriberId();
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getSimSerial(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        if (tm == null) {
            return null;
        }
        try {
            return tm.getSimSerialNumber();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * MAC address of the Wi-Fi interface; needs ACCESS_WIFI_STATE. Since Android 6 the platform
     * reports 02:00:00:00:00:00 here.
     */
    public static String getWifiMac(Context context) {
        if (!Utils.hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            return null;
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm == null) {
                return null;
            }
            WifiInfo info = wm.getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        } catch (Throwable t) {
            return null;
        }
    }

    private static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable t) {
            return null;
        }
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        if (!Utils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return null;
        }
        try {
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Throwable t) {
            return null;
        }
    }
}
