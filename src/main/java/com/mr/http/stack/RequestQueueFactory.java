package com.mr.http.stack;

import android.content.Context;

import com.mr.http.RequestQueue;

import org.apache.http.impl.client.HttpClientBuilder;

/**
 * 创建使用 HttpClientStack 的请求队列。
 */
public class RequestQueueFactory {

    public static RequestQueue newRequestQueue(Context context) {
        String userAgent = "mr_http/0";
        if (context != null) {
            userAgent = context.getPackageName() + "/mr_http";
        }
        HttpStack stack = new HttpClientStack(HttpClientBuilder.create()
                .setUserAgent(userAgent)
                .build());
        RequestQueue queue = new RequestQueue(stack);
        queue.start();
        return queue;
    }
}
