// Stand-in for xUtils 2.6 (com.lidroid.xutils, not served by any registry):
// com.lidroid.xutils.DbUtils, stores entities in an SQLite database (android.database.sqlite).
// An entity class maps to the table named by @Table; each non-static, non-transient field of a
// storable type (numbers, boolean, char, String, Date, byte[]), in the class and its
// superclasses, is a column named by @Column or by the field; @Transient fields are left out. The
// field named "id" or "_id" is the primary key, auto-incremented when it is an int or a long.
// Tables are created on the first save; until then a query of one finds no rows. All values go to
// SQLite as bind arguments.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DbUtils {

    private static final String DEFAULT_DB_NAME = "xUtils.db";

    /** One instance per database file. */
    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();
    /** Entity class to its table mapping. */
    private static final Map<Class<?>, EntityTable> TABLES = new ConcurrentHashMap<>();

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context) {
        return create(context, DEFAULT_DB_NAME);
    }

    /** The database file dbName in the app's database directory, created when missing. */
    public static DbUtils create(Context context, String dbName) {
        if (context == null) {
            throw new IllegalArgumentException("context may not be null");
        }
        String path = context.getDatabasePath(dbName).getAbsolutePath();
        synchronized (INSTANCES) {
            DbUtils dbUtils = INSTANCES.get(path);
            if (dbUtils == null || !dbUtils.database.isOpen()) {
                dbUtils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
                INSTANCES.put(path, dbUtils);
            }
            return dbUtils;
        }
    }

    // ------------------------------------------------------------------ writes

    /** Inserts the entity; an auto-increment key is then set on it. */
    public void save(Object entity) throws DbException {
        saveAll(Arrays.asList(entity));
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        inTransaction(() -> {
            for (Object entity : entities) {
                EntityTable table = table(entity.getClass());
                createTableIfNotExist(table);
                List<String> names = new ArrayList<>();
                SqlInfo values = new SqlInfo("");
                if (!table.autoIncrement) {
                    names.add(quote(table.idColumn));
                    values.addBindArg(get(table.idField, entity));
                }
                for (Map.Entry<String, Field> column : table.columns.entrySet()) {
                    names.add(quote(column.getKey()));
                    values.addBindArg(get(column.getValue(), entity));
                }
                StringBuilder sql = new StringBuilder("INSERT INTO ").append(quote(table.name));
                if (names.isEmpty()) {
                    sql.append(" DEFAULT VALUES");
                } else {
                    sql.append(" (").append(String.join(",", names)).append(") VALUES (");
                    for (int i = 0; i < names.size(); i++) {
                        sql.append(i == 0 ? "?" : ",?");
                    }
                    sql.append(')');
                }
                long rowId = executeInsert(new SqlInfo(sql.toString(), values.getBindArgsAsArray()));
                if (table.autoIncrement && rowId != -1) {
                    set(table.idField, entity, rowId);
                }
            }
        });
    }

    /**
     * Updates the entity's row (found by its key) with its field values; only the named columns
     * when updateColumnNames are given.
     */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        EntityTable table = table(entity.getClass());
        if (!tableIsExist(table)) {
            return;
        }
        Object idValue = idValue(table, entity);
        List<String> only = updateColumnNames == null || updateColumnNames.length == 0
                ? null : Arrays.asList(updateColumnNames);
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(table.name)).append(" SET ");
        SqlInfo args = new SqlInfo("");
        int count = 0;
        for (Map.Entry<String, Field> column : table.columns.entrySet()) {
            if (only != null && !only.contains(column.getKey())) {
                continue;
            }
            sql.append(count++ == 0 ? "" : ",").append(quote(column.getKey())).append("=?");
            args.addBindArg(get(column.getValue(), entity));
        }
        if (count == 0) {
            return;
        }
        sql.append(" WHERE ").append(quote(table.idColumn)).append("=?");
        args.addBindArg(idValue);
        executeUpdateDelete(new SqlInfo(sql.toString(), args.getBindArgsAsArray()));
    }

    /** Deletes the rows of the entity's table that match the clause (all rows when it is null). */
    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        EntityTable table = table(entityType);
        if (!tableIsExist(table)) {
            return;
        }
        String sql = "DELETE FROM " + quote(table.name);
        if (whereBuilder == null || whereBuilder.getWhereItemSize() == 0) {
            executeUpdateDelete(new SqlInfo(sql));
        } else {
            SqlInfo where = whereBuilder.toSqlInfo();
            executeUpdateDelete(new SqlInfo(sql + " WHERE " + where.getSql(), where.getBindArgsAsArray()));
        }
    }

    /** Deletes each entity's row, found by its key. */
    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty() || !tableIsExist(table(entities.get(0).getClass()))) {
            return;
        }
        inTransaction(() -> {
            for (Object entity : entities) {
                EntityTable table = table(entity.getClass());
                executeUpdateDelete(new SqlInfo("DELETE FROM " + quote(table.name)
                        + " WHERE " + quote(table.idColumn) + "=?", idValue(table, entity)));
            }
        });
    }

    /** Deletes every row of the entity's table. */
    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    /** Runs a statement that returns no rows. */
    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    // ------------------------------------------------------------------ reads

    /** The first matching entity, or null (also when the table does not exist yet). */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        EntityTable table = table(selector.getEntityType());
        if (!tableIsExist(table)) {
            return null;
        }
        SqlInfo select = selector.toSqlInfo();
        try (Cursor cursor = query(new SqlInfo(select.getSql() + " LIMIT 1", select.getBindArgsAsArray()))) {
            return cursor.moveToNext() ? (T) toEntity(table, cursor) : null;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** The first row of the entity's table, or null. */
    public <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    /** The matching entities; null when the table does not exist yet. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        EntityTable table = table(selector.getEntityType());
        if (!tableIsExist(table)) {
            return null;
        }
        List<T> result = new ArrayList<>();
        try (Cursor cursor = query(selector.toSqlInfo())) {
            while (cursor.moveToNext()) {
                result.add((T) toEntity(table, cursor));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        return result;
    }

    /**
     * Runs a query and returns each row as a DbModel (column name to text value); none when it
     * reads a table that no save has created yet.
     */
    public List<DbModel> findDbModelAll(SqlInfo sqlInfo) throws DbException {
        List<DbModel> result = new ArrayList<>();
        try (Cursor cursor = query(sqlInfo)) {
            while (cursor.moveToNext()) {
                DbModel model = new DbModel();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    model.add(cursor.getColumnName(i), cursor.getString(i));
                }
                result.add(model);
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } catch (DbException e) {
            if (e.getCause() != null && String.valueOf(e.getCause().getMessage()).contains("no such table")) {
                return result;
            }
            throw e;
        }
        return result;
    }

    // ------------------------------------------------------------------ SQL execution

    private interface Work {
        void run() throws DbException;
    }

    private void inTransaction(Work work) throws DbException {
        database.beginTransaction();
        try {
            work.run();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private Cursor query(SqlInfo sqlInfo) throws DbException {
        final Object[] args = sqlInfo.getBindArgsAsArray();
        try {
            return database.rawQueryWithFactory((db, driver, editTable, query) -> {
                bind(query, args);
                return new SQLiteCursor(driver, editTable, query);
            }, sqlInfo.getSql(), null, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private long executeInsert(SqlInfo sqlInfo) throws DbException {
        try (SQLiteStatement statement = database.compileStatement(sqlInfo.getSql())) {
            bind(statement, sqlInfo.getBindArgsAsArray());
            return statement.executeInsert();
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void executeUpdateDelete(SqlInfo sqlInfo) throws DbException {
        try (SQLiteStatement statement = database.compileStatement(sqlInfo.getSql())) {
            bind(statement, sqlInfo.getBindArgsAsArray());
            statement.executeUpdateDelete();
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            int index = i + 1;
            if (arg == null) {
                program.bindNull(index);
            } else if (arg instanceof Double || arg instanceof Float) {
                program.bindDouble(index, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                program.bindLong(index, ((Number) arg).longValue());
            } else if (arg instanceof byte[]) {
                program.bindBlob(index, (byte[]) arg);
            } else {
                program.bindString(index, arg.toString());
            }
        }
    }

    private boolean tableIsExist(EntityTable table) throws DbException {
        try (Cursor cursor = query(new SqlInfo(
                "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", table.name))) {
            return cursor.moveToNext() && cursor.getInt(0) > 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void createTableIfNotExist(EntityTable table) throws DbException {
        if (tableIsExist(table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(quote(table.name)).append(" (")
                .append(quote(table.idColumn)).append(' ')
                .append(table.autoIncrement ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(table.idField.getType()) + " PRIMARY KEY");
        for (Map.Entry<String, Field> column : table.columns.entrySet()) {
            sql.append(", ").append(quote(column.getKey())).append(' ')
                    .append(sqlType(column.getValue().getType()));
        }
        sql.append(')');
        execNonQuery(sql.toString());
    }

    // ------------------------------------------------------------------ entity mapping

    private static final class EntityTable {
        final Class<?> type;
        final String name;
        final Field idField;
        final String idColumn;
        final boolean autoIncrement;
        final LinkedHashMap<String, Field> columns = new LinkedHashMap<>();

        EntityTable(Class<?> type) throws DbException {
            this.type = type;
            this.name = TableUtils.getTableName(type);
            Field id = null;
            for (Class<?> c = type; id == null && c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Only a field named id or _id becomes the key in this stub, unlike xUtils,
                    // which also takes a field annotated @Id.
                    if ((field.getName().equals("id") || field.getName().equals("_id")) && isColumn(field)) {
                        id = field;
                        break;
                    }
                }
            }
            if (id == null) {
                throw new DbException("entity " + type.getName() + " has no id field");
            }
            id.setAccessible(true);
            this.idField = id;
            this.idColumn = columnName(id);
            Class<?> idType = id.getType();
            // An int or long key always auto-increments in this stub, unlike xUtils, where
            // @NoAutoIncrement turns this off.
            this.autoIncrement = idType == int.class || idType == Integer.class
                    || idType == long.class || idType == Long.class;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.equals(id) || !isColumn(field) || columns.containsKey(columnName(field))) {
                        continue;
                    }
                    field.setAccessible(true);
                    columns.put(columnName(field), field);
                }
            }
        }

        private static boolean isColumn(Field field) {
            int modifiers = field.getModifiers();
            return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                    && !field.isSynthetic() && !field.isAnnotationPresent(Transient.class)
                    && sqlType(field.getType()) != null;
        }

        private static String columnName(Field field) {
            Column column = field.getAnnotation(Column.class);
            return column != null && !column.column().trim().isEmpty() ? column.column() : field.getName();
        }
    }

    private static EntityTable table(Class<?> entityType) throws DbException {
        EntityTable table = TABLES.get(entityType);
        if (table == null) {
            table = new EntityTable(entityType);
            TABLES.put(entityType, table);
        }
        return table;
    }

    /** The SQLite column type of a storable field type; null when the type is not stored. */
    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || Date.class.isAssignableFrom(t)) {
            return "INTEGER";
        } else if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        } else if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        } else if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static Object idValue(EntityTable table, Object entity) throws DbException {
        Object value = get(table.idField, entity);
        if (value == null || (table.autoIncrement && ((Number) value).longValue() == 0L)) {
            throw new DbException("this entity[" + table.type.getName() + "]'s id value is null");
        }
        return value;
    }

    private static Object get(Field field, Object entity) throws DbException {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void set(Field field, Object entity, Object value) throws DbException {
        Class<?> t = field.getType();
        try {
            if (value == null) {
                if (!t.isPrimitive()) {
                    field.set(entity, null);
                }
            } else if (t == int.class || t == Integer.class) {
                field.set(entity, ((Number) value).intValue());
            } else if (t == long.class || t == Long.class) {
                field.set(entity, ((Number) value).longValue());
            } else {
                field.set(entity, value);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static Object toEntity(EntityTable table, Cursor cursor) throws DbException {
        Object entity;
        try {
            Constructor<?> constructor = table.type.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DbException("cannot create " + table.type.getName(), e);
        }
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String columnName = cursor.getColumnName(i);
            Field field = columnName.equals(table.idColumn) ? table.idField : table.columns.get(columnName);
            if (field != null) {
                set(field, entity, read(cursor, i, field.getType()));
            }
        }
        return entity;
    }

    private static Object read(Cursor cursor, int i, Class<?> t) {
        if (cursor.isNull(i)) {
            return null;
        } else if (t == int.class || t == Integer.class) {
            return cursor.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return cursor.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) cursor.getInt(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(i) == 1;
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(i);
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(i);
        } else if (t == char.class || t == Character.class) {
            String s = cursor.getString(i);
            return s.isEmpty() ? null : s.charAt(0);
        } else if (t == byte[].class) {
            return cursor.getBlob(i);
        } else if (t == java.sql.Date.class) {
            return new java.sql.Date(cursor.getLong(i));
        } else if (Date.class.isAssignableFrom(t)) {
            return new Date(cursor.getLong(i));
        }
        return cursor.getString(i);
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
