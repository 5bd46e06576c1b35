/*
 * Builds the xUtils DaoConfig for mengkatt.db at version 2, with DatabaseUpgrader attached.
 */
package com.brirefen.mengkatt.database;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public class DatabaseConfig {

    DbUtils.DaoConfig config;

    public DatabaseConfig(Context context) {
        config = new DbUtils.DaoConfig(context);
        config.setDbName("mengkatt.db");
        // Opening an existing file whose stored version is lower triggers the listener's
        // onUpgrade.
        config.setDbVersion(2);
        config.setDbUpgradeListener(new DatabaseUpgrader());//增加数据库字段
    }

    public DbUtils.DaoConfig getConfig() {
        return config;
    }

}
