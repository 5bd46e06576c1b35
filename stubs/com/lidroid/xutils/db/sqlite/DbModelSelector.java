// Stand-in for xUtils 2's com.lidroid.xutils.db.sqlite.DbModelSelector, written for this app:
// a Selector reading only some columns, for DbUtils.findDbModelAll.
package com.lidroid.xutils.db.sqlite;

public class DbModelSelector {
    private final Selector selector;
    private final String columns;

    DbModelSelector(Selector selector, String[] columnNames) {
        this.selector = selector;
        StringBuilder joined = new StringBuilder();
        for (String name : columnNames) {
            joined.append(joined.length() == 0 ? "" : ", ").append('"').append(name).append('"');
        }
        this.columns = joined.length() == 0 ? "*" : joined.toString();
    }

    public DbModelSelector orderBy(String columnName, boolean desc) {
        selector.orderBy(columnName, desc);
        return this;
    }

    public Selector getSelector() {
        return selector;
    }

    /** The selected columns, quoted and comma-separated. */
    public String getColumns() {
        return columns;
    }
}
