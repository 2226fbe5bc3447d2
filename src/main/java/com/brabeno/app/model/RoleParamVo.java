/*
 * Bundles a list of RoleUserCollege entries and a list of RoleUser entries into one serializable
 * value.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class RoleParamVo implements Serializable {

	private List<RoleUserCollege> userColleges;
	private List<RoleUser> users;

	public List<RoleUserCollege> getUserColleges() {
		return userColleges;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through the
	 * getter.
	 */
	public void setUserColleges(List<RoleUserCollege> userColleges) {
		this.userColleges = userColleges;
	}

	public List<RoleUser> getUsers() {
		return users;
	}

	public void setUsers(List<RoleUser> users) {
		this.users = users;
	}
}
