package com.mr.http.stack;

import com.mr.http.Request2;
import com.mr.http.error.AuthFailureError;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * 执行一个请求并返回服务器的HTTP响应。
 */
public interface HttpStack {

    /**
     * @param request           要执行的请求
     * @param additionalHeaders 除请求自己的头以外要一并发送的头
     */
    HttpResponse performRequest(Request2<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError;
}
