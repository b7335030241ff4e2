/*
 * Static wrappers that read and write long and string values in a named SharedPreferences file
 * opened with mode 0 (private). Writes use commit, so they finish synchronously on the calling
 * thread before returning. Any failure is printed and swallowed, and the getters then return the
 * caller's default.
 */
package com.zaltedex.paymax.stat;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    private PreferenceUtil() {
    }

    public static void putLong2(Context context, String name, String key, long value) {
        try {
            SharedPreferences sp = context.getSharedPreferences(name, 0);
            sp.edit().putLong(key, value).commit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void putString2(Context context, String name, String key, String value) {
        try {
            SharedPreferences sp = context.getSharedPreferences(name, 0);
            sp.edit().putString(key, value).commit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * If the key holds a value of another type, getLong throws ClassCastException, which is
     * caught, so defaultValue is returned.
     */
    public static long getLong2(Context context, String name, String key, long defaultValue) {
        try {
            SharedPreferences sp = context.getSharedPreferences(name, 0);
            return sp.getLong(key, defaultValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;

    }

    public static String getString3(Context context, String name, String key, String defaultValue) {
        try {
            SharedPreferences sp = context.getSharedPreferences(name, 0);
            return sp.getString(key, defaultValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;

    }

}
