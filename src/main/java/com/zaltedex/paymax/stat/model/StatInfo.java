/*
 * Bundles device, app, location and hardware snapshots, each built once in the constructor, plus
 * an optional exception, into one report. toJsonString adds the apps and wifi values from
 * UserProfile and NetworkProfile, fetched again on each call, and returns the whole report as
 * indented text.
 */
package com.zaltedex.paymax.stat.model;

import android.content.Context;

import com.zaltedex.paymax.stat.NetworkProfile;
import com.zaltedex.paymax.stat.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class StatInfo {

	Context context;
	StatDevice device;
	StatApp app;
	StatGis gis;
	StatInit init;
	StatException exception;

	public StatInfo(Context context, String appId) {
		this.context = context;
		this.device = new StatDevice(context);
		this.app = new StatApp(context, appId);
		this.gis = new StatGis(context);
		this.init = new StatInit(context);
	}

	/**
	 * Runs the base constructor first, then attaches the error record that toJsonString emits
	 * under "exception".
	 */
	public StatInfo(Context context, String appId, String errorTime, String data) {
		this(context, appId);
		this.exception = new StatException(errorTime, data);
	}

	public String toJsonString() throws JSONException {
		JSONObject jsonObj = new JSONObject();
		if (exception != null) {
			jsonObj.put("exception", exception.toJson());
		}
		jsonObj.put("device", device.toJson());
		jsonObj.put("app", app.toJson());
		jsonObj.put("gis", gis.toJson());
		jsonObj.put("init", init.toJson());
		jsonObj.put("apps", UserProfile.getApps(context));
		jsonObj.put("wifi", NetworkProfile.getWifiInfo(context));
		// toString(4) indents each nested level by four spaces.
		return jsonObj.toString(4);
	}
}
