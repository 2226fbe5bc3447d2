/*
 * Holds one grade entry of a college: its own id, the owning collegeId, a name and a num string.
 * Because num is text, a string comparison puts "10" before "9".
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeGrade implements Serializable {

	private String id;
	private String collegeId;
	private String name;
	private String num;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
