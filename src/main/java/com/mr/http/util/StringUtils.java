/*
 * String helpers: a blank test and phone-number masking.
 */
package com.mr.http.util;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * null、空串或只有空白时为true
     */
    public static boolean isEmpty(String value) {
        // trim() drops leading and trailing whitespace, so "   " counts as empty.
        return value == null || value.trim().length() == 0;
    }

    /**
     * 隐藏手机号中间四位，例如 13812345678 得到 138****5678；不足11位的原样返回（null返回空串）
     */
    public static String maskPhone(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() < 11) {
            return phone;
        }
        // Keeps the first three and last four characters, so a 12-character input loses its middle
        // five to four stars.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
