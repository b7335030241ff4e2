/*
 * Sends a POST whose form parameters are merged with MR_ApplicationController.headers, and parses
 * the reply body as a JSONObject. The static cookie field is shared by every instance.
 * parseNetworkResponse stores the latest Set-Cookie value, and getHeaders writes it into the
 * static header map. A cookie therefore reaches only requests whose headers are read after a
 * response that carried it. Each parsed reply also copies three result fields into the shared
 * commonResponse before the object reaches the listener through deliverResponse.
 */
package com.mr.http.json;

import com.mr.http.MR_Response;
import com.mr.http.NetworkResponse;
import com.mr.http.Request2;
import com.mr.http.error.AuthFailureError;
import com.mr.http.error.ParseError;
import com.mr.http.init.MR_ApplicationController;
import com.mr.http.stack.HttpHeaderParser;
import com.mr.http.util.JSONHelper;
import com.mr.http.util.LogManager;
import com.mr.http.util.MapUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求实体类
 */
public class JsonRequest extends Request2<JSONObject> {
    private static final String TAG = "HTTP";
    /**
     * This map is shared by all instances and changed by getHeaders, so every request returns this
     * same map object.
     */
    private static Map<String, String> defaultHeaders = new HashMap<String, String>();

    private MR_Response.Listener<JSONObject> listener;

    private static String cookie;

    private Map<String, String> params;

    public JsonRequest(String url, MR_Response.Listener<JSONObject> listener, MR_Response.ErrorListener errorListener, Map<String, String> params) {
        super(Request2.POST, url, errorListener);
        LogManager.info("HTTP请求服务器地址 : ", url);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected MR_Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString;
            // Only a non-null header replaces the stored cookie, so responses without Set-Cookie
            // keep the previous value.
            String json = response.headers.get("Set-Cookie");
            if (json != null) {
                cookie = json;
            }
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            LogManager.info("HTTP请求返回参数 : ", jsonString);
            JSONObject jsonObject = new JSONObject(jsonString);
            // optString yields an empty string for a missing key, so an absent field overwrites
            // the shared value instead of failing the parse.
            MR_ApplicationController.commonResponse.setResultCode(jsonObject.optString("returnCode"));
            MR_ApplicationController.commonResponse.setResultMessage(jsonObject.optString("returnMsg"));
            MR_ApplicationController.commonResponse.setResultTime(jsonObject.optString("serviceTime"));
            return MR_Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return MR_Response.error(new ParseError(e));
        } catch (JSONException je) {
            return MR_Response.error(new ParseError(je));
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Until a response has set a cookie, the value written here is null.
        defaultHeaders.put("Cookie", cookie);
        return defaultHeaders;
    }

    @Override
    protected void deliverResponse(JSONObject response, String message) {
        listener.onResponse(response, message);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The field is reassigned with the merged result, so a later call merges into that result.
        params = MapUtils.mergeMaps(params, MR_ApplicationController.headers);
        // Logs the serialized params as a warning whenever the text contains "null", for example a
        // parameter with a null value. The params are still returned.
        if (JSONHelper.toJson(params).contains("null"))
            LogManager.warn(JSONHelper.toJson(params));
        return params;
    }
}
