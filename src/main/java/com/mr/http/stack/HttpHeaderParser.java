/*
 * Static helpers that read response headers by case-insensitive name. parseCharset takes the
 * charset parameter from Content-Type. parseCacheHeaders builds a Cache.Entry whose expiry comes
 * from max-age, or else from the gap between Expires and Date, counted from the device's current
 * time.
 */
package com.mr.http.stack;

import com.mr.http.Cache;
import com.mr.http.NetworkResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 解析响应头：字符集和缓存信息。
 */
public class HttpHeaderParser {

    /** 响应没有声明字符集时使用的字符集 */
    public static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * 从 Content-Type 头取字符集，例如 "application/json;charset=GBK" 得到 "GBK"；没有时返回 UTF-8。
     */
    public static String parseCharset(Map<String, String> headers) {
        String contentType = findHeader(headers, "Content-Type");
        if (contentType != null) {
            // Segment 0 is the media type, so the loop starts at 1. The first charset parameter
            // found wins.
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                    // Quotes are stripped, so charset="utf-8" gives utf-8. A value that itself
                    // contains "=" splits into more than two parts and is skipped.
                    return pair[1].trim().replace("\"", "");
                }
            }
        }
        return DEFAULT_CHARSET;
    }

    /**
     * 由 Date、Cache-Control、Expires 和 ETag 头得出缓存信息；no-cache/no-store 时返回null。
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        // A missing or unreadable date becomes 0.
        long serverDate = parseDate(findHeader(headers, "Date"));
        long serverExpires = parseDate(findHeader(headers, "Expires"));
        long maxAge = -1;
        String cacheControl = findHeader(headers, "Cache-Control");
        if (cacheControl != null) {
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                // The first no-cache or no-store token returns null, even when max-age came
                // earlier. Only exact tokens match.
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        // Takes the text after the 8 characters of "max-age=". A non-numeric value
                        // becomes 0, and a later max-age token overrides an earlier one.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (NumberFormatException e) {
                        maxAge = 0;
                    }
                }
            }
        }
        long softExpire = 0;
        // max-age=60 gives now+60000. Without max-age, Date 10:00:00 and Expires 10:05:00 give
        // now+300000. With neither, the expiry is 0 and isExpired is true at once.
        if (maxAge >= 0) {
            softExpire = now + maxAge * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            softExpire = now + (serverExpires - serverDate);
        }
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = findHeader(headers, "ETag");
        entry.softTtl = softExpire;
        // The hard expiry is set equal to the soft one, so an entry needs refreshing and is fully
        // expired at the same moment.
        entry.ttl = softExpire;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;
        return entry;
    }

    private static long parseDate(String value) {
        if (value == null) {
            return 0;
        }
        // Only dates like "Sun, 06 Nov 1994 08:49:37 GMT" parse, and any other form gives 0. A new
        // formatter is made for each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date date = format.parse(value);
            return date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Linear scan, so a case-insensitive lookup works on any map. The first match in iteration
     * order is returned.
     */
    private static String findHeader(Map<String, String> headers, String name) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }
}
