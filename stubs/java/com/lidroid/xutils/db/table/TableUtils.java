// Stand-in for xUtils 2.6 (com.lidroid.xutils, not served by any registry):
// com.lidroid.xutils.db.table.TableUtils, the table name of an entity class.
package com.lidroid.xutils.db.table;

import com.lidroid.xutils.db.annotation.Table;

public class TableUtils {

    private TableUtils() {
    }

    /** The name given by @Table(name = ...), else the class name with '.' replaced by '_'. */
    public static String getTableName(Class<?> entityType) {
        Table table = entityType.getAnnotation(Table.class);
        if (table == null || table.name().trim().isEmpty()) {
            return entityType.getName().replace('.', '_');
        }
        return table.name();
    }
}
