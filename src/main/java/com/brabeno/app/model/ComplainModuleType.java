/*
 * Pairs an int module code with an int count; both default to 0 when unset, so a zero count and an
 * unset one look alike.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ComplainModuleType implements Serializable {

	private int count;
	private int moduleCode;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(int moduleCode) {
		this.moduleCode = moduleCode;
	}
}
