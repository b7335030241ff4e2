package com.welribex.bclient.bean;

/**
 * Base of the xUtils DB entities. xUtils takes a field named "id" as the table's auto-increment
 * primary key, so every subclass row gets its row id here.
 */
public abstract class EntityBase {

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
