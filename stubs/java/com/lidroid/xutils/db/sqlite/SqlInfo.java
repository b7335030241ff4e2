// Stand-in for xUtils 2.6 (com.lidroid.xutils, not served by any registry):
// com.lidroid.xutils.db.sqlite.SqlInfo, an SQL statement with its bind arguments.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SqlInfo {

    private final String sql;
    private final List<Object> bindArgs = new ArrayList<>();

    public SqlInfo(String sql) {
        this.sql = sql;
    }

    public SqlInfo(String sql, Object... bindArgs) {
        this.sql = sql;
        if (bindArgs != null) {
            for (Object arg : bindArgs) {
                addBindArg(arg);
            }
        }
    }

    public String getSql() {
        return sql;
    }

    /**
     * Adds a value for the next "?" of the statement, stored as SQLite stores it: booleans as 1/0,
     * dates as epoch milliseconds, characters as text.
     */
    public void addBindArg(Object arg) {
        if (arg instanceof Boolean) {
            arg = ((Boolean) arg) ? 1L : 0L;
        } else if (arg instanceof Date) {
            arg = ((Date) arg).getTime();
        } else if (arg instanceof Character) {
            arg = arg.toString();
        }
        bindArgs.add(arg);
    }

    public Object[] getBindArgsAsArray() {
        return bindArgs.toArray();
    }
}
