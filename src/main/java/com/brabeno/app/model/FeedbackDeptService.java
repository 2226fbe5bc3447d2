/*
 * Holds one department's service data: its id and name, an allService string and an int
 * hasSubDept, each stored and returned unchanged.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FeedbackDeptService implements Serializable {

	/**
	 * A single String; nothing here splits it into separate services.
	 */
	private String allService;
	private String deptId;
	private String deptName;
	/**
	 * An int that reads 0 until set, with no limit to 0 or 1.
	 */
	private int hasSubDept;

	public String getAllService() {
		return allService;
	}

	public void setAllService(String allService) {
		this.allService = allService;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public int getHasSubDept() {
		return hasSubDept;
	}

	public void setHasSubDept(int hasSubDept) {
		this.hasSubDept = hasSubDept;
	}
}
