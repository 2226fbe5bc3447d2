/*
 * Serializable pair of an id and unit text, read and written through plain accessors with no
 * checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Unit implements Serializable {

	private String id;
	private String unit;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
