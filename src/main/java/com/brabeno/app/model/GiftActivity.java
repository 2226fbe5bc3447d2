/*
 * Holds an id, a name and receveCount, all Strings. Because receveCount is text, comparing or
 * summing it needs a parse by the caller, and a non-numeric value is not rejected here.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class GiftActivity implements Serializable {

	private String id;
	private String name;
	private String receveCount;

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

	public String getReceveCount() {
		return receveCount;
	}

	public void setReceveCount(String receveCount) {
		this.receveCount = receveCount;
	}
}
