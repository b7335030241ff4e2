/*
 * Merges two maps into a fresh HashMap and leaves both inputs unchanged.
 */
package com.mr.http.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Map工具类
 */
public class MapUtils {

    /**
     * 合并两个Map到一个新的Map，键相同时 second 的值覆盖 first 的值；任一为null时按空Map处理
     */
    public static <K, V> Map<K, V> mergeMaps(Map<K, V> first, Map<K, V> second) {
        Map<K, V> merged = new HashMap<K, V>();
        if (first != null) {
            merged.putAll(first);
        }
        if (second != null) {
            // Copied after first so its entries overwrite first's, e.g. {a=1} then {a=2} gives
            // {a=2}.
            merged.putAll(second);
        }
        return merged;
    }
}
