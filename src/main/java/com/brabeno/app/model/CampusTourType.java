/*
 * Holds one tour type's id, icon, name and an int count as a bean; count is stored, not computed,
 * so it reflects whatever the last setCount call gave.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CampusTourType implements Serializable {

	private String id;
	private int count;
	private String icon;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
