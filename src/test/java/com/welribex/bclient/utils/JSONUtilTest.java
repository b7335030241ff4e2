package com.welribex.bclient.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Reading fields out of the backend's JSON answers: values, nested paths, and the fall-backs. */
@RunWith(RobolectricTestRunner.class)
public class JSONUtilTest {

    private static final String ANSWER = "{\"code\":200,\"msg\":\"ok\",\"amount\":\"12.5\",\"ok\":\"true\","
            + "\"data\":{\"user\":{\"name\":\"张三\"}},\"tags\":[\"a\",2,\"c\"]}";

    @Test
    public void readsValuesAndCoercesNumbersAndTexts() {
        assertEquals(200, JSONUtil.getInt(ANSWER, "code", -1));
        assertEquals(12.5, JSONUtil.getDouble(ANSWER, "amount", 0.0), 0.0);
        assertEquals("200", JSONUtil.getString(ANSWER, "code", null));
        assertTrue(JSONUtil.getBoolean(ANSWER, "ok", false));
        assertEquals(Arrays.asList("a", "2", "c"), JSONUtil.getStringList(ANSWER, "tags", null));
        assertArrayEquals(new String[]{"a", "2", "c"}, JSONUtil.getStringArray(ANSWER, "tags", null));
    }

    @Test
    public void missingKeysEmptyOrBrokenTextGiveTheDefault() {
        JSONUtil.logErrors = false;
        try {
            assertEquals(-1, JSONUtil.getInt(ANSWER, "nope", -1));
            assertEquals(-1, JSONUtil.getInt(ANSWER, "msg", -1));
            assertEquals("d", JSONUtil.getString("", "code", "d"));
            assertEquals("d", JSONUtil.getString("{broken", "code", "d"));
            assertEquals("d", JSONUtil.getString(ANSWER, "", "d"));
            List<String> fallback = Collections.singletonList("x");
            assertSame(fallback, JSONUtil.getStringList(ANSWER, "msg", fallback));
        } finally {
            JSONUtil.logErrors = true;
        }
    }

    @Test
    public void followsAPathOfKeysThroughNestedObjects() {
        JSONUtil.logErrors = false;
        try {
            assertEquals("张三", JSONUtil.getStringFromKeys(ANSWER, "无", "data", "user", "name"));
            assertEquals("无", JSONUtil.getStringFromKeys(ANSWER, "无", "data", "shop", "name"));
            assertEquals("无", JSONUtil.getStringFromKeys("", "无", "data"));
            assertEquals(ANSWER, JSONUtil.getStringFromKeys(ANSWER, "无"));
        } finally {
            JSONUtil.logErrors = true;
        }
    }
}
