/*
 * Serializable configuration entry: an int key and a text value, with an id, a description, an int
 * model and an int order number.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ConfigDetail implements Serializable {

	private String id;
	private String description;
	/**
	 * The key is an int while the value is text; nothing here checks that a value suits its key.
	 */
	private int key;
	private int model;
	/**
	 * Primitive int, so entries whose order was never set all read as 0 and tie with each other.
	 */
	private int orderNum;
	private String value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public int getModel() {
		return model;
	}

	public void setModel(int model) {
		this.model = model;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
