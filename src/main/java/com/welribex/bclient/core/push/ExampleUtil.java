/*
 * Checks whether text has any content, treating a whitespace-only string like null or empty.
 */
package com.welribex.bclient.core.push;

/**
 * 推送相关的小工具
 */
public class ExampleUtil {

    /**
     * null、空串或只有空白时为 true
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
