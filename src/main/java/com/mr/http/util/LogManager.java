/*
 * Static switch over info and warn output, both tagged "MR_HTTP". It is separate from
 * Logger2.DEBUG, so changing one does not affect the other.
 */
package com.mr.http.util;

import android.util.Log;

/**
 * 日志开关和输出
 */
public class LogManager {

    private static final String TAG = "MR_HTTP";

    private static boolean enabled = true;

    /**
     * 打开或关闭日志
     */
    public static void setLogEnabled(boolean enabled) {
        // Affects info and warn from the next call on.
        LogManager.enabled = enabled;
    }

    public static boolean isLogEnabled() {
        return enabled;
    }

    /**
     * 输出一条信息，例如 info("HTTP请求服务器地址 : ", url)
     */
    public static void info(String title, String message) {
        if (enabled) {
            // Title and message are joined with no separator, so the title carries its own
            // spacing, as in "HTTP请求服务器地址 : ".
            Log.i(TAG, title + message);
        }
    }

    /**
     * 输出一条警告
     */
    public static void warn(String message) {
        if (enabled) {
            Log.w(TAG, message);
        }
    }
}
