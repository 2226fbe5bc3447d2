/*
 * Pairs a category id and name with its count; the count is a String that starts null and must be
 * parsed before use in sums.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RepairCategoryCountVo implements Serializable {

	private String id;
	private String count;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
