/*
 * Groups a user id with a list of RoleForUser entries and an int roleCollegeCount.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class SelectAuthRoleBean implements Serializable {

	/**
	 * Set independently of roles, so it is not derived from roles.size(); an unset count reads 0.
	 */
	private int roleCollegeCount;
	private List<RoleForUser> roles;
	private String userId;

	public int getRoleCollegeCount() {
		return roleCollegeCount;
	}

	public void setRoleCollegeCount(int roleCollegeCount) {
		this.roleCollegeCount = roleCollegeCount;
	}

	public List<RoleForUser> getRoles() {
		return roles;
	}

	public void setRoles(List<RoleForUser> roles) {
		this.roles = roles;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
