/*
 * Snapshots device attributes from DeviceId and DeviceProfile once, at construction, and writes
 * them as string fields of one JSON object. The os field is always "Android" and isp is always
 * empty.
 */
package com.zaltedex.paymax.stat.model;

import android.content.Context;

import com.zaltedex.paymax.stat.DeviceId;
import com.zaltedex.paymax.stat.DeviceProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class StatDevice {

	String deviceId;
	String os;
	String osVersion;
	String pixel;
	String country;
	String isp;
	String language;
	String timezone;

	public StatDevice(Context context) {
		this.deviceId = DeviceId.getDeviceId(context);
		this.os = "Android";
		this.pixel = DeviceProfile.getPixel(context);
		this.country = DeviceProfile.getCountry();
		this.isp = "";
		this.language = DeviceProfile.getLanguage();
		// String.valueOf turns the timezone into text, so the JSON carries a string whatever
		// numeric type DeviceProfile returns.
		this.timezone = String.valueOf(DeviceProfile.getTimezone());
		this.osVersion = DeviceProfile.getOsVersion();
	}

	/**
	 * A field whose getter returned null is left out, since put with a null value removes that
	 * key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("deviceId", deviceId);
		jsonObj.put("os", os);
		jsonObj.put("pixel", pixel);
		jsonObj.put("country", country);
		jsonObj.put("isp", isp);
		jsonObj.put("language", language);
		jsonObj.put("timezone", timezone);
		jsonObj.put("osVersion", osVersion);
		return jsonObj;
	}
}
