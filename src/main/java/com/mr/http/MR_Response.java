/*
 * Result of one request after parsing: either a result with a cache entry or an error, never both,
 * because the two private constructors fill opposite fields. RequestQueue checks isSuccess on the
 * main thread and calls deliverResponse or deliverError.
 */
package com.mr.http;

import com.mr.http.error.MR_VolleyError;

/**
 * 一次请求解析后的结果：成功时带结果和缓存信息，失败时带错误。
 */
public class MR_Response<T> {

    /** 成功结果的回调，message 为服务器返回的提示信息 */
    public interface Listener<T> {
        void onResponse(T response, String message);
    }

    /** 失败的回调 */
    public interface ErrorListener {
        void onErrorResponse(MR_VolleyError error);
    }

    /** 解析出的结果，失败时为null */
    public final T result;

    /** 缓存信息，失败时为null */
    public final Cache.Entry cacheEntry;

    /** 失败原因，成功时为null */
    public final MR_VolleyError error;

    /**
     * The result itself may be null and still count as success, because success is judged only by
     * error.
     */
    public static <T> MR_Response<T> success(T result, Cache.Entry cacheEntry) {
        return new MR_Response<T>(result, cacheEntry);
    }

    public static <T> MR_Response<T> error(MR_VolleyError error) {
        return new MR_Response<T>(error);
    }

    private MR_Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    private MR_Response(MR_VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }

    /**
     * Success means only that no error is set.
     */
    public boolean isSuccess() {
        return error == null;
    }
}
