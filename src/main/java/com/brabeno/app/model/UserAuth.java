/*
 * Serializable summary of a verification, holding the college id it applies to, its creation time
 * as text, and a user type as a primitive int, so an absent type reads as 0 rather than null.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserAuth implements Serializable {

	private String authCollegeId;
	private String authCreateTime;
	private int userType;

	public String getAuthCollegeId() {
		return authCollegeId;
	}

	public void setAuthCollegeId(String authCollegeId) {
		this.authCollegeId = authCollegeId;
	}

	public String getAuthCreateTime() {
		return authCreateTime;
	}

	public void setAuthCreateTime(String authCreateTime) {
		this.authCreateTime = authCreateTime;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
}
