/*
 * Formats integer amount text in minor units as a decimal string.
 */
package com.velrorio.pay.utils;

import java.math.BigDecimal;

/**
 * 金额格式化：宿主传入的金额以分为单位（整数文本）。
 */
public class AmountFormatter {

    /**
     * 把以最小单位计的金额格式化为保留 scale 位小数的文本，例如 format("12345", 2) 得到 "123.45"；
     * 空或不是数字时按0处理，得到 "0.00"。
     */
    public static String format(String amount, int scale) {
        BigDecimal value;
        try {
            // Blank text becomes "" after trim, which BigDecimal rejects, so it falls to zero like
            // any non-number.
            value = new BigDecimal(amount == null ? "0" : amount.trim());
        } catch (NumberFormatException e) {
            value = BigDecimal.ZERO;
        }
        // movePointLeft(2) turns 12345 into 123.45; setScale pads or rounds, e.g. "5" gives "0.05"
        // and "1234.5" gives "12.35".
        return value.movePointLeft(scale).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
