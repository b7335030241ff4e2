package com.welribex.bclient.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The flash sale's "sold" count: the purchase cap minus what is left, without binary rounding errors. */
public class DoubleUtilTest {

    @Test
    public void subtractsInDecimal() {
        assertEquals(0.8, DoubleUtil.sub(1.1, 0.3), 0.0);
        assertEquals(0.2, DoubleUtil.sub(0.3, 0.1), 0.0);
        assertEquals(37.0, DoubleUtil.sub(100.0, 63.0), 0.0);
    }
}
