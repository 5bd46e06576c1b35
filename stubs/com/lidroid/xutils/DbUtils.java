// Stand-in for xUtils 2's com.lidroid.xutils.DbUtils, written for this app: a small ORM over
// android.database.sqlite.SQLiteDatabase. An entity class maps to the table named by @Table; every
// non-static, non-final field of it and its superclasses that is not @Transient and has a storable
// type (int/long/boolean/float/double, their boxes, String, java.util.Date) is a column named by
// @Column or by the field name. The integer field named "id" or "_id" is the INTEGER PRIMARY KEY
// AUTOINCREMENT. Booleans are stored as 0/1, dates as milliseconds. Values are always bound.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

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
    private static final String TAG = "DbUtils";
    private static final Map<Class<?>, TableInfo> TABLES = new ConcurrentHashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase database;
    private volatile boolean debug;
    private volatile boolean allowTransaction;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens (or creates) the database. An existing database of another version is handed to the
     * upgrade listener; a new one just takes the configured version.
     */
    public static DbUtils create(DaoConfig config) {
        // Unlike xUtils, which keeps one DbUtils per database name and drops every table when the
        // version changes with no upgrade listener set, this stub opens a fresh instance on each
        // call. It also keeps the old tables when no listener is given.
        SQLiteDatabase database = config.context.openOrCreateDatabase(
                config.dbName, Context.MODE_PRIVATE, null);
        DbUtils dbUtils = new DbUtils(database);
        int oldVersion = database.getVersion();
        if (oldVersion != config.dbVersion) {
            if (oldVersion != 0 && config.dbUpgradeListener != null) {
                config.dbUpgradeListener.onUpgrade(dbUtils, oldVersion, config.dbVersion);
            }
            database.setVersion(config.dbVersion);
        }
        return dbUtils;
    }

    /** Logs each SQL statement when on. */
    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Runs saveAll/deleteAll in one transaction when on. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        Cursor cursor = query("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table(entityType).name});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public void execNonQuery(String sql) throws DbException {
        log(sql);
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /** Inserts the entity as a new row; its id field is left as it is. */
    public void save(Object entity) throws DbException {
        insert(createTableIfNotExist(entity.getClass()), entity);
    }

    public void saveAll(List<?> entities) throws DbException {
        forEachInTransaction(entities, entity -> insert(createTableIfNotExist(entity.getClass()), entity));
    }

    /**
     * With an id: updates that row, or inserts one with this id if there is none. Without an id:
     * inserts and writes the generated id back into the entity.
     */
    public void saveOrUpdate(Object entity) throws DbException {
        TableInfo table = createTableIfNotExist(entity.getClass());
        Object id = table.idValue(entity);
        if (id == null) {
            long rowId = insert(table, entity);
            table.setId(entity, rowId);
            return;
        }
        if (update(table, entity, table.columns, quote(table.idColumn) + " = ?",
                new String[]{id.toString()}) == 0) {
            List<String> columns = new ArrayList<String>(table.columns);
            columns.add(table.idColumn);
            execute(insertSql(table.name, columns), table.values(entity, columns), null, true);
        }
    }

    /** Updates the entity's row (found by id): the named columns, or all when none are named. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        if (!tableIsExist(entity.getClass())) {
            return;
        }
        TableInfo table = table(entity.getClass());
        Object id = table.idValue(entity);
        if (id == null) {
            throw new DbException("no id value in " + entity.getClass().getName());
        }
        update(table, entity, table.columnsToUpdate(updateColumnNames),
                quote(table.idColumn) + " = ?", new String[]{id.toString()});
    }

    /** Updates the rows matching whereBuilder with the entity's values of the named columns. */
    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames)
            throws DbException {
        if (!tableIsExist(entity.getClass())) {
            return;
        }
        TableInfo table = table(entity.getClass());
        update(table, entity, table.columnsToUpdate(updateColumnNames),
                whereBuilder == null ? null : whereBuilder.getClause(),
                whereBuilder == null ? new String[0] : whereBuilder.getArgs());
    }

    /** Deletes the entity's row (found by id). */
    public void delete(Object entity) throws DbException {
        if (!tableIsExist(entity.getClass())) {
            return;
        }
        TableInfo table = table(entity.getClass());
        Object id = table.idValue(entity);
        if (id == null) {
            throw new DbException("no id value in " + entity.getClass().getName());
        }
        execute("DELETE FROM " + quote(table.name) + " WHERE " + quote(table.idColumn) + " = ?",
                new ArrayList<Object>(), new String[]{id.toString()}, false);
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        if (!tableIsExist(entityType)) {
            return;
        }
        String sql = "DELETE FROM " + quote(table(entityType).name);
        if (whereBuilder == null) {
            execute(sql, new ArrayList<Object>(), null, false);
        } else {
            execute(sql + " WHERE " + whereBuilder.getClause(), new ArrayList<Object>(),
                    whereBuilder.getArgs(), false);
        }
    }

    public void deleteAll(List<?> entities) throws DbException {
        forEachInTransaction(entities, this::delete);
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    /** All rows, or null when the table does not exist yet. */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    /** The matching rows, or null when the table does not exist yet. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) find(selector, -1);
    }

    /** The first matching row, or null when there is none (or no table). */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<?> rows = find(selector, 1);
        return rows == null || rows.isEmpty() ? null : (T) rows.get(0);
    }

    /** The selected columns of the matching rows, or null when the table does not exist yet. */
    public List<DbModel> findDbModelAll(DbModelSelector selector) throws DbException {
        Selector rows = selector.getSelector();
        if (!tableIsExist(rows.getEntityType())) {
            return null;
        }
        String sql = rows.toSql(table(rows.getEntityType()).name, selector.getColumns(), -1);
        Cursor cursor = query(sql, rows.getArgs());
        try {
            List<DbModel> models = new ArrayList<DbModel>();
            while (cursor.moveToNext()) {
                Map<String, String> values = new HashMap<String, String>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    values.put(cursor.getColumnName(i), cursor.getString(i));
                }
                models.add(new DbModel(values));
            }
            return models;
        } finally {
            cursor.close();
        }
    }

    private List<?> find(Selector selector, int limit) throws DbException {
        Class<?> entityType = selector.getEntityType();
        if (!tableIsExist(entityType)) {
            return null;
        }
        TableInfo table = table(entityType);
        Cursor cursor = query(selector.toSql(table.name, "*", limit), selector.getArgs());
        try {
            List<Object> entities = new ArrayList<Object>();
            while (cursor.moveToNext()) {
                entities.add(table.read(cursor));
            }
            return entities;
        } finally {
            cursor.close();
        }
    }

    private TableInfo createTableIfNotExist(Class<?> entityType) throws DbException {
        TableInfo table = table(entityType);
        // Unlike xUtils, which adds UNIQUE, NOT NULL and CHECK constraints from the matching field
        // annotations, this stub writes only the column names, their types and the id key.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(quote(table.name)).append(" (");
        if (table.idColumn != null) {
            sql.append(quote(table.idColumn)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        }
        for (String column : table.columns) {
            if (sql.charAt(sql.length() - 1) != '(') {
                sql.append(", ");
            }
            sql.append(quote(column)).append(' ').append(sqlType(table.fields.get(column).getType()));
        }
        execNonQuery(sql.append(')').toString());
        return table;
    }

    private long insert(TableInfo table, Object entity) throws DbException {
        return execute(insertSql(table.name, table.columns), table.values(entity, table.columns),
                null, true);
    }

    private int update(TableInfo table, Object entity, List<String> columns, String where,
                       String[] whereArgs) throws DbException {
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(table.name)).append(" SET ");
        for (int i = 0; i < columns.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(quote(columns.get(i))).append(" = ?");
        }
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        return (int) execute(sql.toString(), table.values(entity, columns), whereArgs, false);
    }

    private static String insertSql(String tableName, List<String> columns) {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (String column : columns) {
            names.append(names.length() == 0 ? "" : ", ").append(quote(column));
            marks.append(marks.length() == 0 ? "?" : ", ?");
        }
        return "INSERT INTO " + quote(tableName) + " (" + names + ") VALUES (" + marks + ")";
    }

    /**
     * Runs one write statement with typed values followed by text arguments; returns the new row
     * id for an insert, else the number of rows changed.
     */
    private long execute(String sql, List<Object> values, String[] args, boolean insert)
            throws DbException {
        log(sql);
        SQLiteStatement statement = null;
        try {
            statement = database.compileStatement(sql);
            int index = 1;
            for (Object value : values) {
                if (value == null) {
                    statement.bindNull(index++);
                } else if (value instanceof Long) {
                    statement.bindLong(index++, (Long) value);
                } else if (value instanceof Double) {
                    statement.bindDouble(index++, (Double) value);
                } else {
                    statement.bindString(index++, value.toString());
                }
            }
            if (args != null) {
                for (String arg : args) {
                    statement.bindString(index++, arg);
                }
            }
            return insert ? statement.executeInsert() : statement.executeUpdateDelete();
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    private Cursor query(String sql, String[] args) throws DbException {
        log(sql);
        try {
            return database.rawQuery(sql, args);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private interface EntityAction {
        void apply(Object entity) throws DbException;
    }

    /** Applies the action to each entity, in one transaction when configAllowTransaction is on. */
    private void forEachInTransaction(List<?> entities, EntityAction action) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        boolean transaction = allowTransaction;
        if (transaction) {
            database.beginTransaction();
        }
        try {
            for (Object entity : entities) {
                action.apply(entity);
            }
            if (transaction) {
                database.setTransactionSuccessful();
            }
        } finally {
            if (transaction) {
                database.endTransaction();
            }
        }
    }

    private void log(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    private static TableInfo table(Class<?> entityType) {
        TableInfo table = TABLES.get(entityType);
        if (table == null) {
            table = new TableInfo(entityType);
            TABLES.put(entityType, table);
        }
        return table;
    }

    /** How one entity class maps to its table. */
    private static final class TableInfo {
        private static final List<Class<?>> STORABLE = Arrays.<Class<?>>asList(
                int.class, Integer.class, long.class, Long.class, boolean.class, Boolean.class,
                float.class, Float.class, double.class, Double.class, String.class, Date.class);
        private static final List<Class<?>> ID_TYPES = Arrays.<Class<?>>asList(
                int.class, Integer.class, long.class, Long.class);

        final Class<?> type;
        final String name;
        Field id;
        String idColumn;
        /** Column name to field, the id excluded, in declaration order (subclass first). */
        final Map<String, Field> fields = new LinkedHashMap<String, Field>();
        final List<String> columns;

        TableInfo(Class<?> type) {
            this.type = type;
            Table table = type.getAnnotation(Table.class);
            name = table != null ? table.name() : type.getName().replace('.', '_');
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)
                            || field.isAnnotationPresent(Transient.class)
                            || !STORABLE.contains(field.getType())) {
                        continue;
                    }
                    Column column = field.getAnnotation(Column.class);
                    String columnName = column != null ? column.column() : field.getName();
                    field.setAccessible(true);
                    if (id == null && ID_TYPES.contains(field.getType())
                            && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                        id = field;
                        idColumn = columnName;
                    } else if (!fields.containsKey(columnName) && !columnName.equals(idColumn)) {
                        fields.put(columnName, field);
                    }
                }
            }
            columns = new ArrayList<String>(fields.keySet());
        }

        /** The id value, or null when the entity has none yet (null or 0). */
        Object idValue(Object entity) throws DbException {
            Object value = id == null ? null : get(id, entity);
            return value == null || ((Number) value).longValue() == 0 ? null : value;
        }

        void setId(Object entity, long rowId) throws DbException {
            if (id == null) {
                return;
            }
            Class<?> t = id.getType();
            if (t == int.class || t == Integer.class) {
                set(id, entity, (int) rowId);
            } else {
                set(id, entity, rowId);
            }
        }

        List<String> columnsToUpdate(String[] names) throws DbException {
            if (names == null || names.length == 0) {
                return columns;
            }
            for (String name : names) {
                if (!fields.containsKey(name)) {
                    throw new DbException("no column " + name + " in " + this.name);
                }
            }
            return Arrays.asList(names);
        }

        /** The entity's values of the given columns, as Long, Double, String or null. */
        List<Object> values(Object entity, List<String> names) throws DbException {
            List<Object> values = new ArrayList<Object>();
            for (String column : names) {
                Object value = get(column.equals(idColumn) ? id : fields.get(column), entity);
                if (value instanceof Boolean) {
                    value = ((Boolean) value) ? 1L : 0L;
                } else if (value instanceof Date) {
                    value = ((Date) value).getTime();
                } else if (value instanceof Float || value instanceof Double) {
                    value = ((Number) value).doubleValue();
                } else if (value instanceof Number) {
                    value = ((Number) value).longValue();
                }
                values.add(value);
            }
            return values;
        }

        Object read(Cursor cursor) throws DbException {
            Object entity;
            try {
                java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                entity = constructor.newInstance();
            } catch (Exception e) {
                throw new DbException(e);
            }
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                String column = cursor.getColumnName(i);
                Field field = column.equals(idColumn) ? id : fields.get(column);
                if (field == null) {
                    continue;
                }
                Class<?> t = field.getType();
                if (cursor.isNull(i)) {
                    if (!t.isPrimitive()) {
                        set(field, entity, null);
                    }
                } else if (t == int.class || t == Integer.class) {
                    set(field, entity, cursor.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    set(field, entity, cursor.getLong(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    set(field, entity, cursor.getInt(i) != 0);
                } else if (t == float.class || t == Float.class) {
                    set(field, entity, cursor.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    set(field, entity, cursor.getDouble(i));
                } else if (t == Date.class) {
                    set(field, entity, new Date(cursor.getLong(i)));
                } else {
                    set(field, entity, cursor.getString(i));
                }
            }
            return entity;
        }

        private static Object get(Field field, Object entity) throws DbException {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        private static void set(Field field, Object entity, Object value) throws DbException {
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }
    }

    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig(Context context) {
            this.context = context;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public void setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
        }
    }

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }
}
