/*
 * Subtracts doubles through BigDecimal values built from their shortest decimal strings.
 */
package com.welribex.bclient.utils;

import java.math.BigDecimal;

/**
 * double 精确运算：按十进制字符串计算，避免 0.3 - 0.1 = 0.19999999999999998 这类误差
 */
public class DoubleUtil {

    /**
     * 减法 v1 - v2
     */
    public static double sub(double v1, double v2) {
        // Double.toString yields "0.3" rather than the long binary value new BigDecimal(0.3) would
        // keep, so 0.3 minus 0.1 gives exactly 0.2 before converting back.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
}
