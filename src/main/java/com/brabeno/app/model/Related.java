/*
 * Records one action by a user on an item of some module. It holds the action type and text, a
 * creation time, and the module's code, id, name, content and image URL.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Related implements Serializable {

	private String id;
	private String actionContent;
	/**
	 * actionType and moduleCode are ints that read 0 on a new instance and have no range checks.
	 * moduleId is a string id kept apart from moduleCode.
	 */
	private int actionType;
	private String createTime;
	private int moduleCode;
	private String moduleContent;
	private String moduleId;
	private String moduleImageUrl;
	private String moduleName;
	/**
	 * The acting user is held as a whole User object rather than an id. Serializing this record
	 * therefore also writes that User, which must itself be serializable for that to succeed.
	 */
	private User user;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getActionContent() {
		return actionContent;
	}

	public void setActionContent(String actionContent) {
		this.actionContent = actionContent;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(int moduleCode) {
		this.moduleCode = moduleCode;
	}

	public String getModuleContent() {
		return moduleContent;
	}

	public void setModuleContent(String moduleContent) {
		this.moduleContent = moduleContent;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getModuleImageUrl() {
		return moduleImageUrl;
	}

	public void setModuleImageUrl(String moduleImageUrl) {
		this.moduleImageUrl = moduleImageUrl;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
