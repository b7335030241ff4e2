package com.welribex.bclient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.Date;
import java.util.List;

/** Gson helpers the screens use to turn the backend's JSON into beans and back. */
public class JSONUtilsTest {

    static class Item {
        String name;
        int qty;
        Date time;
    }

    @Test
    public void parsesTypedListsAndFallsBackToAnEmptyList() {
        List<Item> items = JSONUtils.fromJsonList("[{\"name\":\"米\",\"qty\":2},{\"name\":\"面\",\"qty\":3}]",
                new TypeToken<List<Item>>() {
                });
        assertEquals(2, items.size());
        assertEquals("面", items.get(1).name);
        assertEquals(3, items.get(1).qty);

        List<Item> broken = JSONUtils.fromJsonList("{not a list", new TypeToken<List<Item>>() {
        });
        assertTrue(broken.isEmpty());
    }

    @Test
    public void brokenObjectGivesNull() {
        assertNull(JSONUtils.fromJson("[1,2", Item.class));
        assertEquals("米", JSONUtils.fromJson("{\"name\":\"米\"}", Item.class).name);
    }

    @Test
    public void datesTravelAsEpochMilliseconds() {
        Item item = new Item();
        item.name = "米";
        item.time = new Date(1700000000123L);
        String json = JSONUtils.toJsonWithDate(item);
        assertTrue(json, json.contains("\"time\":1700000000123"));
        assertEquals(1700000000123L, JSONUtils.fromJsonWithDate(json, Item.class).time.getTime());
        assertEquals(5000L, JSONUtils.fromJsonWithDate("{\"time\":5000}", Item.class).time.getTime());
    }

    @Test
    public void serializeNullsKeepsEmptyFieldsThatToJsonDrops() {
        Item item = new Item();
        item.qty = 1;
        assertEquals("{\"qty\":1}", JSONUtils.toJson(item));
        String withNulls = JSONUtils.toJsonSerializeNulls(item);
        assertTrue(withNulls, withNulls.contains("\"name\":null") && withNulls.contains("\"time\":null"));
    }
}
