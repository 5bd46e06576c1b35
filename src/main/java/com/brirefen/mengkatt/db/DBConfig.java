/*
 * Builds the xUtils DaoConfig for the app database from DBConstant's name and version, registers
 * DBUpdateListener for upgrades, and hands it out through getConfig.
 */
package com.brirefen.mengkatt.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils.DaoConfig;

public class DBConfig {
	DaoConfig daoConfig;

	public DBConfig(Context content) {
		super();
		daoConfig = new DaoConfig(content);
		daoConfig.setDbName(DBConstant.dbName);
		daoConfig.setDbVersion(DBConstant.dbVersion);
		daoConfig.setDbUpgradeListener(new DBUpdateListener());
	}
	
	public DaoConfig getConfig(){
		return daoConfig;
	}
}
