package com.mr.http;

import java.util.Collections;
import java.util.Map;

/**
 * 响应的缓存信息，由 HttpHeaderParser 从响应头解析而来并随 MR_Response 一起交付。
 */
public final class Cache {

    private Cache() {
    }

    public static class Entry {
        /** 响应体 */
        public byte[] data;
        /** ETag 头 */
        public String etag;
        /** Date 头（毫秒），没有时为0 */
        public long serverDate;
        /** 完全过期的时间点（毫秒） */
        public long ttl;
        /** 需要刷新的时间点（毫秒） */
        public long softTtl;
        /** 全部响应头 */
        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }
    }
}
