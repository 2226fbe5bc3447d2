/*
 * Holds a food type's id, name and number strings with an int sortNo.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FoodType implements Serializable {

	private String id;
	private String name;
	private String number;
	/**
	 * Defaults to 0 when never set; the class never sorts by it, so any ordering is up to callers.
	 */
	private int sortNo;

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

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getSortNo() {
		return sortNo;
	}

	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}
}
