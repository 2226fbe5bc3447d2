/*
 * Bundles an id, a college id, a module given both as an int code and a string id, a list of
 * Report objects and a User. getReports returns the stored list itself.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class AutoClosePost implements Serializable {

	private String id;
	private String collegeId;
	/**
	 * moduleCode and moduleId are separate fields set independently; nothing here checks that they
	 * refer to the same module.
	 */
	private int moduleCode;
	private String moduleId;
	private List<Report> reports;
	private User user;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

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

	public List<Report> getReports() {
		return reports;
	}

	public void setReports(List<Report> reports) {
		this.reports = reports;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
