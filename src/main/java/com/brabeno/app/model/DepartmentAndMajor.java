package com.brabeno.app.model;

import java.io.Serializable;

public class DepartmentAndMajor implements Serializable {

	private String department;
	private String major;

	public DepartmentAndMajor() {
	}

	public DepartmentAndMajor(String department, String major) {
		this.department = department;
		this.major = major;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}
}
