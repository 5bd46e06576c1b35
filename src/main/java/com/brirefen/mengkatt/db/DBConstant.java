/*
 * Holds the database file name and schema version that DBConfig reads.
 */
package com.brirefen.mengkatt.db;

public class DBConstant {
	static final String dbName = "mengkatt.db";
	static final int dbVersion = 1;
}
