/*
 * Posts a form through JsonRequest and adapts its two MR_Response callbacks to IRequestListener,
 * passing serviceFlag through unchanged so one listener can tell its requests apart. Failures are
 * also logged as warnings. The request goes into the shared queue through MR_ApplicationController
 * under the given tag.
 */
package com.mr.http.util;

import android.content.Context;

import com.mr.http.MR_Response;
import com.mr.http.error.MR_VolleyError;
import com.mr.http.init.MR_ApplicationController;
import com.mr.http.json.JsonRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发送表单POST请求，结果按服务标识交给 IRequestListener。
 */
public class HttpUtils {

    /**
     * 以POST表单把 params 发到 url，放进请求队列并以 tag 标记（可用 MR_ApplicationController.cancelAll(tag) 取消）。
     *
     * @param context     调用者
     * @param serviceFlag 服务标识，原样传回给监听者
     * @param listener    结果监听者
     * @param params      表单参数
     * @param url         完整地址
     * @param tag         请求标记
     */
    public static void post(Context context, final String serviceFlag, final IRequestListener listener,
                            Map<String, String> params, String url, String tag) {
        // A null params map is replaced by an empty one, so JsonRequest never receives null.
        Map<String, String> body = params == null ? new HashMap<String, String>() : params;
        JsonRequest request = new JsonRequest(url, new MR_Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response, String message) {
                listener.onRequestSuccess(serviceFlag, response, message);
            }
        }, new MR_Response.ErrorListener() {
            @Override
            public void onErrorResponse(MR_VolleyError error) {
                String errMsg = error.getMessage();
                // An error with no message is logged as "null".
                LogManager.warn(serviceFlag + " 请求失败: " + errMsg);
                listener.onRequestError(serviceFlag, error, errMsg);
            }
        }, body);
        // The tag is what cancelAll later matches against.
        MR_ApplicationController.addToRequestQueue(request, tag);
    }
}
