/*
 * Holds an id and a name with an int userCount that defaults to 0; unlike Nation, the id here is a
 * string.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class NationUser implements Serializable {

	private String id;
	private String name;
	private int userCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}
}
