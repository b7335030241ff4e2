// Stand-in for xUtils 2.6 (com.lidroid.xutils, not served by any registry):
// com.lidroid.xutils.HttpUtils. The app only creates and configures it; no request is sent
// through it, so it holds the settings and nothing more.
package com.lidroid.xutils;

public class HttpUtils {

    private int threadPoolSize = 3;
    private int retryCount = 3;
    private int timeout = 15 * 1000;
    private long defaultHttpCacheExpiry = 60 * 1000L;

    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
        return this;
    }

    public HttpUtils configRequestRetryCount(int count) {
        this.retryCount = count;
        return this;
    }

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpUtils configDefaultHttpCacheExpiry(long defaultExpiry) {
        this.defaultHttpCacheExpiry = defaultExpiry;
        return this;
    }
}
