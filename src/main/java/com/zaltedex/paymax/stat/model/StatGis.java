package com.zaltedex.paymax.stat.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds longitude and latitude strings and writes them to a JSON object under lng and lat.
 */
public class StatGis {

	String lng;
	String lat;

	public StatGis(Context context) {

	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("lng", lng);
		jsonObj.put("lat", lat);
		return jsonObj;
	}
}
