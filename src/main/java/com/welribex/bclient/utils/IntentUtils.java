/*
 * Declares one static method, and its body is empty.
 */
package com.welribex.bclient.utils;

/**
 * Intent工具方法
 */
public class IntentUtils {

    public static final void empty() {
    }

}
