/*
 * Static helpers for null-aware equality and for boxing primitive int and long arrays into wrapper
 * arrays, element by element.
 */
package com.mr.http.util;

/**
 * 对象工具类
 */
public class ObjectUtils {

    /**
     * 比较两个对象是否相等，两个都为null时相等
     */
    public static boolean isEqual(Object actual, Object expected) {
        // A null actual equals only a null expected; otherwise actual's own equals decides, so the
        // result is only symmetric if that equals is.
        return actual == null ? expected == null : actual.equals(expected);
    }

    /**
     * int数组转为Integer数组，长度和顺序不变；null返回null
     */
    public static Integer[] toIntegerArray(int[] source) {
        if (source == null) {
            return null;
        }
        Integer[] result = new Integer[source.length];
        for (int i = 0; i < source.length; i++) {
            // Autoboxes each value; a zero-length source gives a zero-length array, not null.
            result[i] = source[i];
        }
        return result;
    }

    /**
     * long数组转为Long数组，长度和顺序不变；null返回null
     */
    public static Long[] toLongArray(long[] source) {
        if (source == null) {
            return null;
        }
        Long[] result = new Long[source.length];
        for (int i = 0; i < source.length; i++) {
            result[i] = source[i];
        }
        return result;
    }
}
