package com.welribex.bclient.bean;

/**
 * Field salesman info: name and mobile of the field salesman bound to the shop.
 */
public class LegworkInfo {

	private String name;
	private String phone;

	public LegworkInfo(String name, String phone) {
		this.name = name;
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}
}
