/*
 * Static helpers that read device facts from Android system services and Build: memory, model,
 * versions, network operator, identifiers, uptime, lock state and language. The subscriber ID, MAC
 * address and Bluetooth address getters return an empty string instead of null when no value is
 * available.
 */
package com.mr.http.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

/**
 * 操作系统工具类
 *
 */
public class DeviceUtils {
	/**
	 * 获取可用内存
	 * @param context
	 * @return 可用内存（MB）
	 */
	public static int getAvailableMemory(Context context){
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is in bytes; dividing by 1024*1024 truncates to whole megabytes, e.g.
		// 1610612736 bytes gives 1536.
		return (int) (mi.availMem / (1024 * 1024));
	}
	
	/**
	 * 获取设备型号
	 * 
	 * @return 设备型号
	 */
	public static String getDeviceModel() {
		return Build.MODEL;
	}
	
	/**
	 * 获取sdk版本
	 * 
	 * @return sdk版本
	 */
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
	
	/**
	 * 根据网络运营商代码获取运营商名称
	 */
	public static String getOperatorName(Context context) {
		String imsi = ServiceManager.getTelephonyManager(context).getNetworkOperator();
		String retOperator = "";
		// Operator codes not listed below leave the result as the empty string.
		switch (imsi) {
		case "46000":
		case "46002":
		case "46007":
			retOperator = "中国移动";
			break;
		case "46001":
			retOperator = "中国联通";
			break;
		case "46003":
			retOperator = "中国电信";
			break;
		}
		return retOperator;
	}
	
	/**
	 * 得到操作系统版本
	 * 
	 * @return 操作系统版本
	 */
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * 获取设备ID的函数3
	 * 
	 * @param context
	 * @return 设备ID，为空时返回ANDROID_ID
	 */
	public static String getDeviceId3(Context context){
		String deviceId = ServiceManager.getTelephonyManager(context).getDeviceId();
		// When the telephony device ID is empty, the ANDROID_ID secure setting is used instead.
		if (StringUtils.isEmpty(deviceId)) {
			deviceId = Settings.Secure.getString(
					context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}
	
	/**
	 * 获取系统运行时间
	 * 
	 * @return 运行时间
	 */
	public static String getUptime() {
		// Whole seconds since boot, counting time spent in deep sleep.
		long ut = SystemClock.elapsedRealtime() / 1000;

		if (ut == 0) {
			ut = 1;
		}
		// Minutes wrap at 60 but hours do not wrap at 24: 3725 s gives "1 小时2 分", while 90000 s
		// gives "25 小时0 分".
		int m = (int) ((ut / 60) % 60);
		int h = (int) (ut / 3600);
		return new StringBuilder(String.valueOf(h)).append(" 小时").append(m).append(" 分")
				.toString();
	}
	
	/**
	 * 获取SIM卡串号
	 * 
	 * @return String
	 */
	public static String getSubscriberId2(Context context) {
		String subscriberId = "";
		// Any exception from the telephony call is printed and swallowed, leaving the empty string
		// as the result.
		try {
			subscriberId = ServiceManager.getTelephonyManager(context).getSubscriberId();
			if (subscriberId == null) {
				subscriberId = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return subscriberId;
	}
	
	/**
	 * 获取手机MAC地址
	 * 
	 * @param context
	 * @return MAC地址
	 */
	public static String getMacAddress2(Context context) {
		String mac = ((WifiManager) context
				.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
				.getMacAddress();
		// A null address becomes an empty string, so callers never receive null from this method.
		if (mac == null) {
			mac = "";
		}
		return mac;
	}
	
	/**
	 * 获取蓝牙地址
	 * 
	 * @param context
	 * @return 返回蓝牙地址
	 */
	public static String getBluetoothAddress(Context context) {
		String bluetoothAddress = "";
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		// A missing adapter or a disabled adapter yields the empty string.
		if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
			bluetoothAddress = mBluetoothAdapter.getAddress();
		}
		return bluetoothAddress;
	}
	
	/**
	 * 
	 * 检查手机是否已经锁屏
	 * 
	 * @param context
	 * @return boolean true已锁屏，false为解锁
	 * 
	 */
	public static boolean isKeyguardLocked(Context context) {
		KeyguardManager keyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		// True while the keyguard restricts input, that is, while the screen is locked.
		return keyguardManager.inKeyguardRestrictedInputMode();
	}

	/**
	 * 获取系统语言
	 */
	public static String getLanguage(Context context) {
		// Language code of the current configuration's locale, such as "en".
		return context.getResources().getConfiguration().locale.getLanguage();
	}
}
