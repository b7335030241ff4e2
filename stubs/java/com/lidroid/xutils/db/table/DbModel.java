// Stand-in for xUtils 2.6 (com.lidroid.xutils, not served by any registry):
// com.lidroid.xutils.db.table.DbModel, one row of a free query, column name to value (as text).
package com.lidroid.xutils.db.table;

import java.util.HashMap;

public class DbModel {

    private final HashMap<String, String> dataMap = new HashMap<>();

    public String getString(String columnName) {
        return dataMap.get(columnName);
    }

    /** The column as an int; throws NumberFormatException when it is null or not a number. */
    public int getInt(String columnName) {
        return Integer.valueOf(dataMap.get(columnName));
    }

    public void add(String columnName, String valueStr) {
        dataMap.put(columnName, valueStr);
    }
}
