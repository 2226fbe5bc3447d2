/*
 * Pairs a user id with a college id as two independent strings; neither setter checks the other,
 * and both start null.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RoleUserCollege implements Serializable {

	private String collegeId;
	private String userId;

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
