/*
 * Holds three strings, a college id, a name and a type, with plain accessors; type is text here,
 * unlike the int type in MemberVo.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class MemberBaseInfo implements Serializable {

	private String collegeId;
	private String name;
	private String type;

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
