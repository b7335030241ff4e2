/*
 * Static helpers that read device facts: model, carrier display name, OS release, a device
 * identifier and the language of the system locale.
 */
package com.velrorio.pay.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mr.http.util.ServiceManager;
import com.mr.http.util.StringUtils;

public class DeviceUtils {
	
	/**
	 * 获取手机型号
	 * @return	手机型号
	 */
	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}
	
	/**
	 * 获取运营商名字
	 */
	public static String getCarrierName(Context context) {
		// Unknown or empty operator codes fall through the switch and return this empty string.
		String operatorName = "";
		TelephonyManager tm = ServiceManager.getTelephonyManager(context);
		String operator = tm.getNetworkOperator();
		switch (operator) {
		// Three different codes map to the same display name.
		case "46000":
			operatorName = "中国移动";
			break;
		case "46002":
			operatorName = "中国移动";
			break;
		case "46007":
			operatorName = "中国移动";
			break;
		case "46001":
			operatorName = "中国联通";
			break;
		case "46003":
			operatorName = "中国电信";
			break;
		}
		return operatorName;
	}
	
	/**
	 * 获取 android 版本号
	 * @return	版本号
	 */
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * 获取设备识别码
	 * <p>如果无法获取 IMEI 码，返回 android_id</p>
	 * @param context	上下文环境
	 * @return			设备识别码
	 */
	public static String getDeviceId2(Context context) {
		TelephonyManager tm = ServiceManager.getTelephonyManager(context);
		// When this is empty, the method falls back to the Settings.Secure ANDROID_ID value.
		String deviceId = tm.getDeviceId();
		if (StringUtils.isEmpty(deviceId)) {
			return	Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}

	/**
	 * 获取当前手机系统语言
	 * @param context	上下文环境
	 * @return	返回当前系统语言"zh" 表示中文
	 */
	public static String getLanguage(Context context) {
		// Returns only the language part of the configured locale, such as "zh" for a Chinese
		// locale, without the country.
		return context.getResources().getConfiguration().locale.getLanguage();
	}
}
