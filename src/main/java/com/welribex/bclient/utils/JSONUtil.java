/*
 * Reads single typed values from JSON text or from a JSONObject and never throws to the caller.
 * Each overload that takes a String parses the whole string into a new JSONObject and passes it to
 * the matching JSONObject overload. That overload returns defaultValue when the object is null,
 * the tag is empty, or the value is missing or of the wrong type. The primitive overloads box
 * their default and call the boxed ones. logErrors, shared by every method, controls whether
 * swallowed exceptions are printed.
 */
package com.welribex.bclient.utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON解析工具类
 */
public class JSONUtil {

    /**
     * Public, static and mutable, so one change affects every later call from any caller. When
     * false, failures go back to the default without printing.
     */
    public static boolean logErrors = true;

    /**
     * Throwing here blocks instances, even when the constructor is reached through reflection.
     */
    private JSONUtil() {
        throw new AssertionError();
    }

    /**
     * The text is parsed again on every call, so reading several keys from one string costs one
     * parse per key. Passing a JSONObject avoids this.
     */
    public static Double getDouble(String jsonString, String tagName,
                                   Double defaultValue) {
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                JSONObject json = new JSONObject(jsonString);
                return getDouble(json, tagName, defaultValue);
            } catch (JSONException e) {
                if (logErrors) {
                    e.printStackTrace();
                }
            }
        }

        return defaultValue;
    }

    /**
     * The boxed default is never null here, and json.getDouble returns a primitive, so unboxing
     * the result can't throw.
     */
    public static double getDouble(String jsonString, String tagName,
                                   double defaultValue) {
        return getDouble(jsonString, tagName, Double.valueOf(defaultValue));
    }

    public static Double getDouble(JSONObject json, String tagName,
                                   Double defaultValue) {
        if (json != null && !StringUtils.isEmpty(tagName)) {
            try {
                // org.json converts numeric strings, so "3.5" returns 3.5. A missing key or a
                // value that isn't numeric throws and falls back to the default.
                return json.getDouble(tagName);
            } catch (JSONException e) {
                if (logErrors) {
                    e.printStackTrace();
                }
            }
        }

        return defaultValue;
    }

    public static double getDouble(JSONObject json, String tagName,
                                   double defaultValue) {
        return getDouble(json, tagName, Double.valueOf(defaultValue));
    }

    public static Integer getInt(String jsonString, String tagName,
                                 Integer defaultValue) {
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                JSONObject json = new JSONObject(jsonString);
                return getInt(json, tagName, defaultValue);
            } catch (JSONException e) {
                if (logErrors) {
                    e.printStackTrace();
                }
            }
        }

        return defaultValue;
    }

    public static int getInt(String jsonString, String tagName, int defaultValue) {
        return getInt(jsonString, tagName, Integer.valueOf(defaultValue));
    }

    public static Integer getInt(JSONObject json, String tagName,
                                 Integer defaultValue) {
        if (json != null && !StringUtils.isEmpty(tagName)) {
            try {
                // Android's org.json truncates fractional numbers, so 3.7 returns 3.
                return json.getInt(tagName);
            } catch (JSONException e) {
                if (logErrors) {
                    e.printStackTrace();
                }
            }
        }

        return defaultValue;
    }

    public static int getInt(JSONObject json, String tagName, int defaultValue) {
        return getInt(json, tagName, Integer.valueOf(defaultValue));
    }

    public static Long getLong(String jsonString, String tagName,
                               Long defaultValue) {
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                JSONObject json = new JSONObject(jsonString);
                return getLong(json, tagName, defaultValue);
            } catch (JSONException e) {
                if (logErrors) {
                    e.printStackTrace();
                }
            }
        }

        return defaultValue;
    }

    public static long getLong(String jsonString, String tagName,
                               long defaultValue) {
        return getLong(jsonString, tagName, Long.valueOf(defaultValue));
    }

    public static Long getLong(JSONObject json, String tagName,
                               Long defaultValue) {
        if (json != null && !StringUtils.isEmpty(tagName)) {
            try {
                // Like getInt, a numeric string or a fractional number is converted and not
                // rejected.
                return json.getLong(tagName);
            } catch (JSONException e) {
                if (logErrors) {
                    e.printStackTrace();
                }
            }
        }

        return defaultValue;
    }

    public static long getLong(JSONObject json, String tagName, long defaultValue) {
        return getLong(json, tagName, Long.valueOf(defaultValue));
    }

    public static String getString(String jsonString, String tagName,
                                   String defaultValue) {
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                JSONObject json = new JSONObject(jsonString);
                return getString(json, tagName, defaultValue);
            } catch (JSONException e) {
                if (logErrors) {
                    e.printStackTrace();
                }
            }
        }

        return defaultValue;
    }


    /**
     * 按keys逐层获取json中的字符串，某一层取值为null时返回defaultValue
     */
    public static String getStringFromKeys(String jsonString, String defaultValue, String... keys) {

        // Each key goes one level deeper, because getString returns a nested object as JSON text.
        // For example, {"a":{"b":"x"}} with keys a, b gives '{"b":"x"}' and then "x". With no
        // keys, jsonString comes back unchanged. A missing key returns defaultValue, and the loop
        // stops early only when that default is null. A non-null default is carried on as the text
        // for the next key.
        if (StringUtils.isEmpty(jsonString)) {
            return defaultValue;
        }

        String json = jsonString;
        for (String key : keys) {
            String s = getString(json, key, defaultValue);
            if (s != null) {
                json = s;
            } else {
                return defaultValue;
            }
        }
        return json;
    }


    public static String getString(JSONObject json, String tagName,
                                   String defaultValue) {
        if (json != null && !StringUtils.isEmpty(tagName)) {
            try {
                // Non-string values are converted to their text, and objects and arrays come back
                // as JSON. getStringFromKeys relies on this.
                return json.getString(tagName);
            } catch (JSONException e) {
                if (logErrors) {
                    e.printStackTrace();
                }
            }
        }

        return defaultValue;
    }

    public static List<String> getStringList(String jsonString, String tagName, List<String> defaultValue) {
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                JSONObject json = new JSONObject(jsonString);
                return getStringList(json, tagName, defaultValue);
            } catch (JSONException e) {
                if (logErrors) {
                    e.printStackTrace();
                }
            }
        }

        return defaultValue;
    }

    /**
     * Each call builds a new list. An empty JSON array gives an empty list, not the default, and
     * each element is converted to its text. A tag holding a non-array throws and returns
     * defaultValue.
     */
    public static List<String> getStringList(JSONObject json, String tagName, List<String> defaultValue) {
        if (json != null && !StringUtils.isEmpty(tagName)) {
            try {
                JSONArray jsonArray = json.getJSONArray(tagName);
                if (jsonArray != null) {
                    List<String> strings = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        strings.add(jsonArray.getString(i));
                    }
                    return strings;
                }
            } catch (JSONException e) {
                if (logErrors) {
                    e.printStackTrace();
                }
            }
        }

        return defaultValue;
    }


    /**
     * Returns the array held inside the object parsed on this call, so changes to it don't reach
     * jsonString.
     */
    public static JSONArray getJSONArray(String jsonString, String tagName,
                                         JSONArray defaultValue) {
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                JSONObject json = new JSONObject(jsonString);
                return getJSONArray(json, tagName, defaultValue);
            } catch (JSONException e) {
                if (logErrors) {
                    e.printStackTrace();
                }
            }
        }

        return defaultValue;
    }

    public static JSONArray getJSONArray(JSONObject json, String tagName,
                                         JSONArray defaultValue) {
        if (json != null && !StringUtils.isEmpty(tagName)) {
            try {
                // A missing tag or a value that isn't an array throws and returns defaultValue.
                return json.getJSONArray(tagName);
            } catch (JSONException e) {
                if (logErrors) {
                    e.printStackTrace();
                }
            }
        }

        return defaultValue;
    }

    /**
     * 获取json对象
     */
    public static JSONObject getJSONObject(String jsonString, String tagName,
                                           JSONObject defaultValue) {
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                JSONObject json = new JSONObject(jsonString);
                return getJSONObject(json, tagName, defaultValue);
            } catch (JSONException e) {
                if (logErrors) {
                    e.printStackTrace();
                }
            }
        }

        return defaultValue;
    }

    public static JSONObject getJSONObject(JSONObject json, String tagName,
                                           JSONObject defaultValue) {
        if (json != null && !StringUtils.isEmpty(tagName)) {
            try {
                return json.getJSONObject(tagName);
            } catch (JSONException e) {
                if (logErrors) {
                    e.printStackTrace();
                }
            }
        }

        return defaultValue;
    }

    /**
     * defaultValue is unboxed on return, so a null default throws NullPointerException whenever
     * the fallback is used.
     */
    public static boolean getBoolean(String jsonString, String tagName,
                                     Boolean defaultValue) {
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                JSONObject json = new JSONObject(jsonString);
                return getBoolean(json, tagName, defaultValue);
            } catch (JSONException e) {
                if (logErrors) {
                    e.printStackTrace();
                }
            }
        }

        return defaultValue;
    }

    public static boolean getBoolean(JSONObject json, String tagName,
                                     Boolean defaultValue) {
        if (json != null && !StringUtils.isEmpty(tagName)) {
            try {
                // The strings "true" and "false" are also accepted in any case; any other value
                // falls back.
                return json.getBoolean(tagName);
            } catch (JSONException e) {
                if (logErrors) {
                    e.printStackTrace();
                }
            }
        }

        return defaultValue;
    }

    public static String[] getStringArray(String jsonString, String tagName, String[] defaultValue){
        if (!StringUtils.isEmpty(jsonString)){
            try {
                JSONObject json = new JSONObject(jsonString);
                return getStringArray(json,tagName,defaultValue);
            } catch (JSONException e) {
                if (logErrors){
                    e.printStackTrace();
                }
            }
        }



        return defaultValue;
    }
    //获取字符串数组
    public static String[] getStringArray(JSONObject json, String tagName, String[] defaultValue){
        if (json != null && !StringUtils.isEmpty(tagName)) {
            try {
                JSONArray jsonArray = json.getJSONArray(tagName);
                if (jsonArray != null){
                    String[] result = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++){
                        result[i] = jsonArray.getString(i);
                    }
                    return result;

                }
            } catch (JSONException e) {
                if (logErrors) {
                    e.printStackTrace();
                }
            }
        }

        return defaultValue;

    }
}
