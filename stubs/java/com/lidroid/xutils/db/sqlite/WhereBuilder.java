// Stand-in for xUtils 2.6 (com.lidroid.xutils, not served by any registry):
// com.lidroid.xutils.db.sqlite.WhereBuilder, a WHERE clause built from column/operator/value
// conditions. (`b` is the library's real name for the factory method.) Unlike the library, values
// are never written into the SQL text: each becomes a "?" with a bind argument.
package com.lidroid.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class WhereBuilder {

    private static final Set<String> OPERATORS = new HashSet<>(Arrays.asList(
            "=", "==", "!=", "<>", "<", "<=", ">", ">=", "like", "not like",
            "in", "not in", "between", "not between"));

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    private int whereItemSize;

    private WhereBuilder() {
    }

    /** A clause with a first condition, e.g. b("userid", "=", id). */
    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.appendCondition(null, columnName, op, value);
        return builder;
    }

    /** Adds a condition joined with AND. */
    public WhereBuilder and(String columnName, String op, Object value) {
        appendCondition(whereItemSize == 0 ? null : "AND", columnName, op, value);
        return this;
    }

    public int getWhereItemSize() {
        return whereItemSize;
    }

    /** The clause (without the WHERE keyword) with its bind arguments. */
    public SqlInfo toSqlInfo() {
        return new SqlInfo(sql.toString(), args.toArray());
    }

    @Override
    public String toString() {
        return sql.toString();
    }

    private void appendCondition(String conj, String columnName, String op, Object value) {
        // An empty column name throws here, unlike the library, which writes the name unchecked.
        if (columnName == null || columnName.isEmpty()) {
            throw new IllegalArgumentException("column name is empty");
        }
        String operator = op == null ? "" : op.trim().toLowerCase(Locale.US).replaceAll("\\s+", " ");
        // Any operator outside this set throws here, whereas xUtils' WhereBuilder copies whatever
        // operator it is given into the clause.
        if (!OPERATORS.contains(operator)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        if (conj != null) {
            sql.append(' ').append(conj).append(' ');
        }
        sql.append(quote(columnName));
        if (value == null) {
            if (operator.equals("=") || operator.equals("==")) {
                sql.append(" IS NULL");
            } else if (operator.equals("!=") || operator.equals("<>")) {
                sql.append(" IS NOT NULL");
            } else {
                throw new IllegalArgumentException("null value for operator " + op);
            }
        } else if (operator.endsWith("in")) {
            List<Object> items = items(value);
            if (items.isEmpty()) {
                throw new IllegalArgumentException("empty value list for " + op);
            }
            sql.append(' ').append(operator.toUpperCase(Locale.US)).append(" (");
            for (int i = 0; i < items.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
                args.add(items.get(i));
            }
            sql.append(')');
        } else if (operator.endsWith("between")) {
            List<Object> items = items(value);
            if (items.size() != 2) {
                throw new IllegalArgumentException(op + " needs two values");
            }
            sql.append(' ').append(operator.toUpperCase(Locale.US)).append(" ? AND ?");
            args.add(items.get(0));
            args.add(items.get(1));
        } else {
            sql.append(' ').append(operator.toUpperCase(Locale.US)).append(" ?");
            args.add(value);
        }
        whereItemSize++;
    }

    private static List<Object> items(Object value) {
        List<Object> items = new ArrayList<>();
        if (value instanceof Iterable) {
            for (Object item : (Iterable<?>) value) {
                items.add(item);
            }
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                items.add(Array.get(value, i));
            }
        } else {
            items.add(value);
        }
        return items;
    }

    /** Quotes an SQL identifier. */
    static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
