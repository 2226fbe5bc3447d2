/*
 * Serializable bean that pairs a count with a type and a type name, both strings, with no logic;
 * the count reads 0 until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class AdviceTypeCountVo implements Serializable {

	private int count;
	private String type;
	private String typeName;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
