/*
 * Raw reply built by RequestQueue.performNetwork and handed to Request2.parseNetworkResponse. Null
 * inputs are replaced by empty values, so readers never see a null body or null headers.
 */
package com.mr.http;

import java.util.Collections;
import java.util.Map;

/**
 * 服务器返回的原始数据：状态码、响应体和响应头。
 */
public class NetworkResponse {

    /** HTTP状态码 */
    public final int statusCode;

    /** 响应体，没有响应体时为空数组 */
    public final byte[] data;

    /** 响应头，同名的多个头只保留最后一个 */
    public final Map<String, String> headers;

    /** 服务器返回304时为true */
    public final boolean notModified;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified) {
        this.statusCode = statusCode;
        // A missing body becomes a zero-length array.
        this.data = data == null ? new byte[0] : data;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.notModified = notModified;
    }

    public NetworkResponse(byte[] data, Map<String, String> headers) {
        // Shortcut for a plain 200 reply that is not marked not-modified.
        this(200, data, headers, false);
    }
}
