/*
 * Base class for a request handled by RequestQueue. The queue assigns a sequence number, calls
 * parseNetworkResponse on a worker thread, then calls deliverResponse or deliverError on the main
 * thread. The body is getParams url-encoded in getParamsEncoding. A volatile cancel flag and an
 * optional tag let the queue drop results and cancel by group.
 */
package com.mr.http;

import com.mr.http.error.AuthFailureError;
import com.mr.http.error.MR_VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * 一个网络请求：方法、地址、请求头、表单参数，以及把响应解析成 T 并交付给监听者的方法。
 * 方法取值：-1 旧式（有表单参数时POST，否则GET），0 GET，1 POST，2 PUT，3 DELETE。
 */
public abstract class Request2<T> implements Comparable<Request2<T>> {

    public static final int DEPRECATED_GET_OR_POST = -1;
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;
    public static final int DELETE = 3;

    /** 默认超时（毫秒） */
    public static final int DEFAULT_TIMEOUT_MS = 15000;

    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    private final int method;
    private final String url;
    private final MR_Response.ErrorListener errorListener;
    private Object tag;
    /**
     * Volatile because cancel may be called from any thread while the worker and main threads read
     * it in RequestQueue.
     */
    private volatile boolean canceled;
    /**
     * Starts at 15000 ms. setTimeoutMs replaces it.
     */
    private int timeoutMs = DEFAULT_TIMEOUT_MS;
    /**
     * Set by RequestQueue.add from an increasing counter. compareTo orders requests by it, so the
     * first one added sorts first.
     */
    private int sequence;

    public Request2(int method, String url, MR_Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns this so calls can be chained.
     */
    public Request2<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public Request2<?> setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    /** 取消后不再交付任何结果 */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Package-private, so only classes in com.mr.http, such as RequestQueue, can assign the order.
     */
    final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /** 额外的请求头，默认没有 */
    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    /** POST/PUT 的表单参数，默认没有 */
    protected Map<String, String> getParams() throws AuthFailureError {
        // The default null makes getBody return null.
        return null;
    }

    protected String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    public String getBodyContentType() {
        // With the default encoding this gives "application/x-www-form-urlencoded; charset=UTF-8".
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /** 把 getParams() 编码成表单，没有参数时返回null */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        // Both a null map and an empty map give a null body, not an empty array.
        if (params != null && params.size() > 0) {
            return encodeParameters(params, getParamsEncoding());
        }
        return null;
    }

    /** 旧式请求的请求体，与 getBody 相同 */
    public byte[] getRawBody() throws AuthFailureError {
        return getBody();
    }

    public String getRawBodyContentType() {
        return getBodyContentType();
    }

    private static byte[] encodeParameters(Map<String, String> params, String encoding) {
        StringBuilder encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // An entry with a null key or value is left out completely; no bare "key=" is
                // written.
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                // "&" goes only between pairs. {a:"1 2", b:"x"} becomes "a=1+2&b=x" because
                // URLEncoder writes a space as "+". Pair order follows the map's iteration order.
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                encoded.append(URLEncoder.encode(entry.getKey(), encoding));
                encoded.append('=');
                encoded.append(URLEncoder.encode(entry.getValue(), encoding));
            }
            return encoded.toString().getBytes(encoding);
        } catch (UnsupportedEncodingException uee) {
            // An unknown encoding name is turned into an unchecked exception, so getBody only
            // declares AuthFailureError.
            throw new RuntimeException("Encoding not supported: " + encoding, uee);
        }
    }

    /** 在工作线程中把原始响应解析为结果 */
    protected abstract MR_Response<T> parseNetworkResponse(NetworkResponse response);

    /** 在主线程中交付解析后的结果；message 为应答的请求地址 */
    protected abstract void deliverResponse(T response, String message);

    /** 在主线程中交付错误 */
    public void deliverError(MR_VolleyError error) {
        // With no listener, the error is dropped without notice.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    @Override
    public int compareTo(Request2<T> other) {
        // Requests with sequences 3 and 5 compare as -2, so the earlier one sorts first.
        return this.sequence - other.sequence;
    }

    @Override
    public String toString() {
        // A canceled request prints with "[X]", any other with "[ ]", followed by the URL and the
        // tag.
        return (canceled ? "[X] " : "[ ] ") + getUrl() + " " + tag;
    }
}
