/*
 * Holds a single String named collegeIds, not a List, behind a getter and setter.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeId implements Serializable {

	private String collegeIds;

	public String getCollegeIds() {
		return collegeIds;
	}

	public void setCollegeIds(String collegeIds) {
		this.collegeIds = collegeIds;
	}
}
