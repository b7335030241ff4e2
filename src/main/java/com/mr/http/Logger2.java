/*
 * Static logging helpers that tag every line "MR_HTTP" and prefix it with the calling thread's
 * name. debug output depends on DEBUG, while error always logs together with the throwable.
 */
package com.mr.http;

import android.util.Log;

import java.util.Locale;

/**
 * 网络框架内部日志，格式化后以 "MR_HTTP" 标签输出。
 */
public class Logger2 {

    public static final String TAG = "MR_HTTP";

    /** 为false时不输出调试日志 */
    public static boolean DEBUG = true;

    public static void debug(String format, Object... args) {
        if (DEBUG) {
            Log.d(TAG, buildMessage(format, args));
        }
    }

    public static void error(Throwable tr, String format, Object... args) {
        Log.e(TAG, buildMessage(format, args), tr);
    }

    private static String buildMessage(String format, Object... args) {
        // With no arguments, the format is used as it is, so a lone "%" is not passed to
        // String.format. Locale.US keeps number formatting the same on every device.
        String msg = (args == null || args.length == 0) ? format : String.format(Locale.US, format, args);
        // A call on the first queue thread gives, for example, "[MR_HTTP-1] Unhandled exception
        // ...".
        return "[" + Thread.currentThread().getName() + "] " + msg;
    }
}
