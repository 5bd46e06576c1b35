// Stand-in for xUtils 2's com.lidroid.xutils.db.table.DbModel, written for this app:
// one result row of DbUtils.findDbModelAll, read by column name.
package com.lidroid.xutils.db.table;

import java.util.Map;

public class DbModel {
    private final Map<String, String> values;

    public DbModel(Map<String, String> values) {
        this.values = values;
    }

    public String getString(String columnName) {
        return values.get(columnName);
    }
}
