/*
 * Holds a department id, its name and a faculty count. The count is kept as a String, so callers
 * must parse it before doing arithmetic and must handle null or non-numeric text.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DepartmentFacultyVo implements Serializable {

	private String departmentId;
	private String departmentName;
	private String facultyCount;

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getFacultyCount() {
		return facultyCount;
	}

	public void setFacultyCount(String facultyCount) {
		this.facultyCount = facultyCount;
	}
}
