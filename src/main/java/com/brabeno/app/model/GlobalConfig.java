/*
 * Holds a config entry: an int key and an int moduleCode paired with a String value. Lookups by
 * key and module are left to callers, and nothing stops two entries from sharing both.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class GlobalConfig implements Serializable {

	private int key;
	private int moduleCode;
	private String value;

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public int getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(int moduleCode) {
		this.moduleCode = moduleCode;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
