/*
 * Holds one authorization entry as three plain properties: an int auth type, a module name and an
 * int module type. Each is read and set on its own, with no checks, and the ints start at 0 on a
 * new instance.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class PostAuthorization implements Serializable {

	private int authType;
	private String moduleName;
	private int moduleType;

	public int getAuthType() {
		return authType;
	}

	public void setAuthType(int authType) {
		this.authType = authType;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public int getModuleType() {
		return moduleType;
	}

	public void setModuleType(int moduleType) {
		this.moduleType = moduleType;
	}
}
