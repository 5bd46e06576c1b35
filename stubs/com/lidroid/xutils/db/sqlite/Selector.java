// Stand-in for xUtils 2's com.lidroid.xutils.db.sqlite.Selector, written for this app:
// a SELECT over one entity's table (where/and, order, limit), values bound as arguments.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
    private final Class<?> entityType;
    private WhereBuilder whereBuilder;
    private final List<String> orderBy = new ArrayList<String>();
    private int limit = -1;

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

    public Selector orderBy(String columnName, boolean desc) {
        orderBy.add("\"" + columnName + "\"" + (desc ? " DESC" : ""));
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public DbModelSelector select(String... columnNames) {
        return new DbModelSelector(this, columnNames);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /**
     * The SELECT statement on the given table; limitOverride > 0 replaces this selector's limit.
     * Its values are in {@link #getArgs()}.
     */
    public String toSql(String tableName, String columns, int limitOverride) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns)
                .append(" FROM \"").append(tableName).append('"');
        if (whereBuilder != null) {
            sql.append(" WHERE ").append(whereBuilder.getClause());
        }
        for (int i = 0; i < orderBy.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ", ").append(orderBy.get(i));
        }
        int rows = limitOverride > 0 ? limitOverride : limit;
        if (rows > 0) {
            sql.append(" LIMIT ").append(rows);
        }
        return sql.toString();
    }

    /**
     * Values come back here as bound arguments for the "?" placeholders, unlike xUtils 2, whose
     * Selector writes the values into the SQL text itself, quoting strings.
     */
    public String[] getArgs() {
        return whereBuilder == null ? new String[0] : whereBuilder.getArgs();
    }
}
