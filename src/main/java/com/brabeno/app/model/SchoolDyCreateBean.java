/*
 * Collects the icon, name and parent id strings that make up one of these values; all three are
 * stored unchecked and start null.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class SchoolDyCreateBean implements Serializable {

	private String icon;
	private String name;
	private String parentId;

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

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
