/*
 * Builds a RequestQueue that sends through HttpClientStack over an Apache HttpClient with a pooled
 * connection manager. The user agent is taken from the package name, and the queue is started
 * before it is returned.
 */
package com.mr.http.stack;

import android.content.Context;

import com.mr.http.Logger2;
import com.mr.http.RequestQueue;

import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * 创建使用 HttpClientStack 的请求队列。
 */
public class RequestQueueFactory {

    public static RequestQueue newRequestQueue(Context context) {
        // Used when context is null. Otherwise a package "a.b" gives "a.b/mr_http".
        String userAgent = "mr_http/0";
        if (context != null) {
            userAgent = context.getPackageName() + "/mr_http";
        }
        HttpStack stack = new HttpClientStack(HttpClientBuilder.create()
                .setUserAgent(userAgent)
                .setConnectionManager(new PoolingHttpClientConnectionManager(socketFactories()))
                .build());
        RequestQueue queue = new RequestQueue(stack);
        // Starting here means worker threads exist before the first add.
        queue.start();
        return queue;
    }

    /**
     * http always; https when the bundled HttpClient's SSL support can load (where the platform's
     * older org.apache.http.conn.ssl classes shadow it, only http is available).
     */
    private static Registry<ConnectionSocketFactory> socketFactories() {
        RegistryBuilder<ConnectionSocketFactory> builder = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory());
        try {
            // If this fails, the registry holds only the http scheme and the failure is logged
            // only at debug level.
            builder.register("https", SSLConnectionSocketFactory.getSocketFactory());
        } catch (LinkageError e) {
            Logger2.debug("https unavailable: %s", e.toString());
        }
        return builder.build();
    }
}
