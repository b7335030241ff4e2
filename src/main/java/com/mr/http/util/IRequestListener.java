package com.mr.http.util;

import com.mr.http.error.MR_VolleyError;

import org.json.JSONObject;

/**
 * HttpUtils 请求的回调，两个方法都在主线程执行。
 */
public interface IRequestListener {

    /**
     * 服务器返回了可解析的JSON。
     *
     * @param serviceFlag 发起请求时给出的服务标识（如 "QryCrdInfo"）
     * @param jsonObject  服务器返回的JSON
     * @param message     应答的请求地址
     */
    void onRequestSuccess(String serviceFlag, JSONObject jsonObject, String message);

    /**
     * 请求失败：连接失败、HTTP错误或返回内容不是JSON。
     *
     * @param serviceFlag 发起请求时给出的服务标识
     * @param error       失败原因
     * @param errMsg      失败原因的文字
     */
    void onRequestError(String serviceFlag, MR_VolleyError error, String errMsg);
}
