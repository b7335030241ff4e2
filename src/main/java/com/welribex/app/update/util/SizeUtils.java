/*
 * Divides bytes by 1024 twice and formats two decimals with Locale.US, so 1572864 gives "1.50MB"
 * whatever the device locale.
 */
package com.welribex.app.update.util;

import java.util.Locale;

/**
 * 文件大小格式化
 */
public class SizeUtils {

    private SizeUtils() {
    }

    /**
     * 字节数转为以 MB 表示的文字，保留两位小数，如 5242880 → "5.00MB"
     */
    public static String formatMb(long bytes) {
        return String.format(Locale.US, "%.2fMB", bytes / 1024.0 / 1024.0);
    }
}
