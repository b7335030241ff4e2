// Stand-in for xUtils 2.6 (com.lidroid.xutils, not served by any registry):
// com.lidroid.xutils.db.sqlite.Selector, a SELECT over an entity's table, e.g.
// Selector.from(Foo.class).where("a", "=", 1).and("b", "=", "x"). Values become bind arguments.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableUtils;

public class Selector {

    private final Class<?> entityType;
    private WhereBuilder whereBuilder;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            return where(columnName, op, value);
        }
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The SELECT statement with its bind arguments. */
    public SqlInfo toSqlInfo() {
        String sql = "SELECT * FROM " + WhereBuilder.quote(TableUtils.getTableName(entityType));
        if (whereBuilder == null || whereBuilder.getWhereItemSize() == 0) {
            return new SqlInfo(sql);
        }
        SqlInfo where = whereBuilder.toSqlInfo();
        return new SqlInfo(sql + " WHERE " + where.getSql(), where.getBindArgsAsArray());
    }

    @Override
    public String toString() {
        return toSqlInfo().getSql();
    }
}
