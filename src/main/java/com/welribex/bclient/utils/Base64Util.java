/*
 * Base64-encodes a string's default-charset bytes without line breaks.
 */
package com.welribex.bclient.utils;

import android.util.Base64;

public class Base64Util {
    public static String encode(String text) {
        byte[] result = text.getBytes();
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }
}
