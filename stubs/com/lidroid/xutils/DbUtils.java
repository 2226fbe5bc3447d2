// Replacement of xUtils 2 (com.lidroid.xutils), written from this project's calls.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps beans in an SQLite database. Each bean class has its own table, named after the full
 * class name with '.' replaced by '_'; its columns are the bean's instance fields of simple
 * types (numbers, boolean, char, String, Date, byte[]) under the fields' own names, found by
 * reflection in the class and its superclasses. The field "id" (or "_id") is the primary key;
 * an integer id of 0 is assigned by the database on save. Values are bound as parameters.
 */
public class DbUtils {

    private static final String TAG = "DbUtils";

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase database;
    private final Map<Class<?>, Table> tables = new ConcurrentHashMap<Class<?>, Table>();
    private boolean allowTransaction;
    private boolean debug;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens (or creates) dbDir/dbName. When the stored version differs from dbVersion, the
     * listener's onUpgrade runs and the version is stored.
     */
    public static DbUtils create(Context context, String dbDir, String dbName, int dbVersion,
                                 DbUpgradeListener listener) {
        // Each call opens a new connection here, whereas xUtils 2 keeps and returns one DbUtils
        // per database name.
        File file = dbDir != null ? new File(dbDir, dbName) : context.getDatabasePath(dbName);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
        DbUtils db = new DbUtils(database);
        int oldVersion = database.getVersion();
        if (oldVersion != dbVersion) {
            // If the version changes and no listener is given, every table is kept here, whereas
            // xUtils 2 drops all tables in that case. A new database, at version 0, gets no
            // onUpgrade call here or in xUtils 2.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(db, oldVersion, dbVersion);
            }
            database.setVersion(dbVersion);
        }
        return db;
    }

    /** With true, saveAll writes all its beans in one transaction. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    /** With true, each SQL statement is logged. */
    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void save(Object entity) throws DbException {
        insert(entity, false);
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        begin();
        try {
            for (Object entity : entities) {
                insert(entity, false);
            }
            succeed();
        } finally {
            end();
        }
    }

    /** Inserts the bean, or replaces the stored row with the same id. */
    public void saveOrUpdate(Object entity) throws DbException {
        insert(entity, true);
    }

    /** Writes the named columns (all when none are named) to the row with the bean's id. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        Table table = table(entity.getClass());
        Object id = idOf(table, entity);
        if (!tableExists(table)) {
            return;
        }
        ContentValues values = new ContentValues();
        List<String> only = updateColumnNames == null || updateColumnNames.length == 0
                ? null : Arrays.asList(updateColumnNames);
        for (Field field : table.columns.values()) {
            if (field != table.id && (only == null || only.contains(field.getName()))) {
                put(values, field.getName(), get(field, entity));
            }
        }
        if (values.size() == 0) {
            return;
        }
        log("UPDATE " + table.name + " " + values + " WHERE " + table.id.getName() + "=" + id);
        try {
            database.update(quote(table.name), values, quote(table.id.getName()) + "=?", new String[]{String.valueOf(id)});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Deletes the row with the bean's id. */
    public void delete(Object entity) throws DbException {
        Table table = table(entity.getClass());
        Object id = idOf(table, entity);
        if (!tableExists(table)) {
            return;
        }
        log("DELETE FROM " + table.name + " WHERE " + table.id.getName() + "=" + id);
        try {
            database.delete(quote(table.name), quote(table.id.getName()) + "=?", new String[]{String.valueOf(id)});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Deletes the rows of the class's table that match; all of them when whereBuilder is null. */
    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        Table table = table(entityType);
        if (!tableExists(table)) {
            return;
        }
        String where = whereBuilder == null ? null : whereBuilder.toSql();
        log("DELETE FROM " + table.name + (where == null ? "" : " WHERE " + where));
        try {
            database.delete(quote(table.name), where, whereBuilder == null ? null : whereBuilder.getArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** The first bean the query finds, or null. */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<Object> found = query(selector, true);
        return found.isEmpty() ? null : (T) found.get(0);
    }

    /** The beans the query finds; empty when the class has no table yet. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        // A class with no table yet gives an empty list here, whereas xUtils 2's findAll returns
        // null in that case.
        return (List<T>) query(selector, false);
    }

    public void dropTable(Class<?> entityType) throws DbException {
        Table table = table(entityType);
        log("DROP TABLE IF EXISTS " + table.name);
        try {
            database.execSQL("DROP TABLE IF EXISTS " + quote(table.name));
            table.created = false;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    // ---- mapping ----

    /** A bean class's table: its name, its columns by name, and its id field (or null). */
    private static final class Table {
        final String name;
        final Map<String, Field> columns;
        final Field id;
        volatile boolean created;

        Table(String name, Map<String, Field> columns, Field id) {
            this.name = name;
            this.columns = columns;
            this.id = id;
        }
    }

    private Table table(Class<?> type) {
        Table table = tables.get(type);
        if (table == null) {
            Map<String, Field> columns = new LinkedHashMap<String, Field>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || sqlType(field.getType()) == null || columns.containsKey(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    columns.put(field.getName(), field);
                }
            }
            Field id = columns.containsKey("id") ? columns.get("id") : columns.get("_id");
            table = new Table(type.getName().replace('.', '_'), columns, id);
            tables.put(type, table);
        }
        return table;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || Date.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static boolean isIntegerId(Field id) {
        Class<?> t = id.getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private void createTableIfNotExists(Table table) throws DbException {
        if (table.created) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
        boolean first = true;
        for (Field field : table.columns.values()) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            if (field == table.id) {
                sql.append(isIntegerId(field) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        sql.append(')');
        log(sql.toString());
        try {
            database.execSQL(sql.toString());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        table.created = true;
    }

    private boolean tableExists(Table table) throws DbException {
        if (table.created) {
            return true;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{table.name});
            boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
            table.created = exists;
            return exists;
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Object idOf(Table table, Object entity) throws DbException {
        if (table.id == null) {
            throw new DbException(entity.getClass().getName() + " has no id field");
        }
        Object id = get(table.id, entity);
        if (id == null) {
            throw new DbException(entity.getClass().getName() + " has a null id");
        }
        return id;
    }

    private void insert(Object entity, boolean replace) throws DbException {
        if (entity == null) {
            return;
        }
        Table table = table(entity.getClass());
        createTableIfNotExists(table);
        ContentValues values = new ContentValues();
        boolean assignId = false;
        for (Field field : table.columns.values()) {
            Object value = get(field, entity);
            if (field == table.id && (value == null || isIntegerId(field) && ((Number) value).longValue() == 0)) {
                assignId = isIntegerId(field);
                continue;
            }
            put(values, field.getName(), value);
        }
        log((replace ? "INSERT OR REPLACE INTO " : "INSERT INTO ") + table.name + " " + values);
        long rowId;
        try {
            rowId = replace
                    ? database.replaceOrThrow(quote(table.name), null, values)
                    : database.insertOrThrow(quote(table.name), null, values);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        // Here save and saveAll write the database-assigned id back into the bean. In xUtils 2,
        // save leaves the bean's id unchanged, and saveBindingId sets it.
        if (assignId) {
            try {
                Class<?> t = table.id.getType();
                table.id.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }
    }

    private List<Object> query(Selector selector, boolean firstOnly) throws DbException {
        List<Object> result = new ArrayList<Object>();
        Class<?> type = selector.getEntityType();
        Table table = table(type);
        if (!tableExists(table)) {
            return result;
        }
        WhereBuilder where = selector.getWhere();
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(table.name));
        if (where != null) {
            sql.append(" WHERE ").append(where.toSql());
        }
        if (selector.getOrderBy() != null) {
            sql.append(" ORDER BY ").append(selector.getOrderBy());
        }
        if (firstOnly) {
            sql.append(" LIMIT 1");
        }
        log(sql + (where == null ? "" : " " + Arrays.toString(where.getArgs())));
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql.toString(), where == null ? null : where.getArgs());
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            String[] names = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                Object entity = constructor.newInstance();
                for (int i = 0; i < names.length; i++) {
                    Field field = table.columns.get(names[i]);
                    if (field != null && !cursor.isNull(i)) {
                        field.set(entity, read(cursor, i, field.getType()));
                    }
                }
                result.add(entity);
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static Object get(Field field, Object entity) throws DbException {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    private static Object read(Cursor cursor, int i, Class<?> type) throws ReflectiveOperationException {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(i);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(i);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(i);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(i);
        } else if (type == boolean.class || type == Boolean.class) {
            String s = cursor.getString(i);
            return "1".equals(s) || "true".equalsIgnoreCase(s);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(i);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(i);
        } else if (type == char.class || type == Character.class) {
            String s = cursor.getString(i);
            return s.isEmpty() ? (char) 0 : s.charAt(0);
        } else if (Date.class.isAssignableFrom(type)) {
            return type.getConstructor(long.class).newInstance(cursor.getLong(i));
        } else if (type == byte[].class) {
            return cursor.getBlob(i);
        }
        return cursor.getString(i);
    }

    private void begin() {
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    private void succeed() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    private void end() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }

    private void log(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }
}
