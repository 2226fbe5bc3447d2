/*
 * Links a userId to a moduleId and an int moduleCode. Because moduleCode is a primitive that reads
 * 0 until set, an unset code cannot be told apart from an explicit 0.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Favorite implements Serializable {

	private int moduleCode;
	private String moduleId;
	private String userId;

	public int getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(int moduleCode) {
		this.moduleCode = moduleCode;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
