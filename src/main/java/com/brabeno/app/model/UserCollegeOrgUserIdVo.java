/*
 * Serializable holder pairing two lists of ids with an int manager type; the setters store the
 * caller's list objects as given, so later changes to those lists show through the getters.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class UserCollegeOrgUserIdVo implements Serializable {

	private List<String> empIds;
	private int managerType;
	private List<String> stuIds;

	public List<String> getEmpIds() {
		return empIds;
	}

	public void setEmpIds(List<String> empIds) {
		this.empIds = empIds;
	}

	public int getManagerType() {
		return managerType;
	}

	public void setManagerType(int managerType) {
		this.managerType = managerType;
	}

	public List<String> getStuIds() {
		return stuIds;
	}

	public void setStuIds(List<String> stuIds) {
		this.stuIds = stuIds;
	}
}
