/*
 * Serializable record pairing an id and the xxmc text with an int user count.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeUser implements Serializable {

	private String id;
	/**
	 * Primitive int, so an unset count reads as 0; nothing here prevents a negative value.
	 */
	private int userCount;
	private String xxmc;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	public String getXxmc() {
		return xxmc;
	}

	public void setXxmc(String xxmc) {
		this.xxmc = xxmc;
	}
}
