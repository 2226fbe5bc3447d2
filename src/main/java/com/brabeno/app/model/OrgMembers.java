/*
 * Groups three member lists (alumni, employees and students) with an int type. Each list is null
 * until its setter runs, and nothing here ties type to which list is filled, so reading any list
 * before it is set yields null.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class OrgMembers implements Serializable {

	private List<AlumniInfo> alumnis;
	private List<OrganEmployeeBean> employees;
	private List<OrganStudentBean> students;
	private int type;

	public List<AlumniInfo> getAlumnis() {
		return alumnis;
	}

	public void setAlumnis(List<AlumniInfo> alumnis) {
		this.alumnis = alumnis;
	}

	public List<OrganEmployeeBean> getEmployees() {
		return employees;
	}

	public void setEmployees(List<OrganEmployeeBean> employees) {
		this.employees = employees;
	}

	public List<OrganStudentBean> getStudents() {
		return students;
	}

	public void setStudents(List<OrganStudentBean> students) {
		this.students = students;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
