package com.brirefen.mengkatt.bean;

/**
 * Base of the beans stored with DbUtils: the field "id" is the table's auto-increment primary key.
 */
public class EntityBase {

	private int id;

	public int getId() {
		return id;
	}
}
