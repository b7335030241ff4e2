/*
 * Captures an app's identity once, at construction: the given appId, the package name, version
 * name and version code from AppProfile, and a fixed SDK version. It serializes them as a flat
 * JSON object.
 */
package com.zaltedex.paymax.stat.model;

import android.content.Context;

import com.zaltedex.paymax.stat.AppProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class StatApp {

	String appId;
	String appPackageName;
	String appVersionName;
	String appVersionCode;
	String sdkVersion;

	public StatApp(Context context, String appId) {
		this.appId = appId;
		this.appPackageName = AppProfile.getPackageName(context);
		this.appVersionName = AppProfile.getVersionName(context);
		// The version code is stored as its decimal string, so toJson emits it as a JSON string
		// rather than a number.
		this.appVersionCode = String.valueOf(AppProfile.getVersionCode(context));
		this.sdkVersion = "1.2.7";
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("appId", appId);
		jsonObj.put("appPackageName", appPackageName);
		jsonObj.put("appVersionName", appVersionName);
		jsonObj.put("appVersionCode", appVersionCode);
		jsonObj.put("sdkVersion", sdkVersion);
		return jsonObj;
	}
}
