/*
 * Describes one module entry: an int moduleCode, a moduleName, an int display value and an enable
 * field. The enable field is typed as PostAuthResult rather than boolean, so reading it as on or
 * off depends on that type's content.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeModuleSet implements Serializable {

	private int display;
	private PostAuthResult enable;
	private int moduleCode;
	private String moduleName;

	public int getDisplay() {
		return display;
	}

	public void setDisplay(int display) {
		this.display = display;
	}

	public PostAuthResult getEnable() {
		return enable;
	}

	public void setEnable(PostAuthResult enable) {
		this.enable = enable;
	}

	public int getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(int moduleCode) {
		this.moduleCode = moduleCode;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
}
