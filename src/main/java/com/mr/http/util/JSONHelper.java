/*
 * Converts a map into JSON text, keeping keys whose value is null.
 */
package com.mr.http.util;

import java.util.Map;

import org.json.JSONObject;

/**
 * JSON工具类
 */
public class JSONHelper {

    /**
     * Map 转为JSON文本，值为null的键写作 null
     */
    public static String toJson(Map<String, ?> map) {
        // A null map gives the literal text "null".
        if (map == null) {
            return "null";
        }
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // A null key is written as the text "null". A null value becomes JSONObject.NULL
                // so the key is kept.
                json.put(String.valueOf(entry.getKey()),
                        entry.getValue() == null ? JSONObject.NULL : entry.getValue());
            }
        } catch (org.json.JSONException e) {
            // If JSONObject rejects a value, for example a NaN double, the result is the map's
            // plain toString rather than JSON.
            return map.toString();
        }
        return json.toString();
    }
}
