/*
 * Static helpers over one private SharedPreferences file opened through App.getInstance(), so App
 * must be set up before any call. Writes use apply, which updates memory at once and saves to disk
 * in the background. A history list is stored as a JSON string array under one key. getStringList
 * reads it back and addToHistory updates it.
 */
package com.welribex.bclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welribex.bclient.App;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 工具类：应用的本地设置都存在同一个文件里
 */
public class SpUtil {

    private static final String FILE_NAME = "welribex_bclient";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString2(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * Missing keys read as 0.
     */
    public static int getInt2(String key) {
        return sp().getInt(key, 0);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    /**
     * 按值的类型保存
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    /**
     * Stores an empty string rather than removing the key, and getStringList reads that as an
     * empty list.
     */
    public static void clearString(String key) {
        putString(key, "");
    }

    /**
     * 历史记录：最近的在最前，不重复
     */
    public static void addToHistory(String key, String word) {
        // Example: the list [a, b, c] with word b becomes [b, a, c], and with a new word d it
        // becomes [d, a, b, c]. No length limit is applied here.
        List<String> words = getStringList(key);
        words.remove(word);
        words.add(0, word);
        putString(key, new Gson().toJson(words));
    }

    public static List<String> getStringList(String key) {
        String json = getString2(key, "");
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        // Gson needs the TypeToken to keep the List<String> element type at runtime.
        return new Gson().fromJson(json, new TypeToken<List<String>>() {}.getType());
    }
}
