/*
 * Pairs a caller-given error time with a data string and writes both as a two-key JSON object.
 * StatInfo adds it only when built with error details.
 */
package com.zaltedex.paymax.stat.model;

import org.json.JSONException;
import org.json.JSONObject;

public class StatException {

	String errorTime;
	String data;

	public StatException(String errorTime, String data) {
		this.errorTime = errorTime;
		this.data = data;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("errorTime", errorTime);
		jsonObj.put("data", data);
		return jsonObj;
	}
}
