/*
 * Upgrade hook that DBConfig registers, whose onUpgrade body is empty, so a version change runs no
 * migration steps.
 */
package com.brirefen.mengkatt.db;

import com.lidroid.xutils.DbUtils;

public class DBUpdateListener implements DbUtils.DbUpgradeListener {
	@Override
	public void onUpgrade(DbUtils dbUtils, int lastDbVersion, int newDbVersion) {

	}
}
