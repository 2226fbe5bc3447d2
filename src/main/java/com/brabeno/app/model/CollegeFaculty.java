/*
 * Holds one faculty entry of a college, linked by collegeId and departmentId, with names, a
 * description, a telephone, the creation time as text and two int fields for order and type. All
 * access goes through plain accessors. departmentId and departmentName are set independently, and
 * nothing checks that they describe the same department.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeFaculty implements Serializable {

	private String id;
	private String collegeId;
	/**
	 * The creation time is text, so comparing two entries by it depends on the string format that
	 * the producer used.
	 */
	private String createTime;
	private String departmentId;
	private String departmentName;
	private String description;
	/**
	 * faculty and facultyName are two separate Strings, and this class does not derive one from
	 * the other.
	 */
	private String faculty;
	private String facultyName;
	/**
	 * A primitive int, so entries that were never given one all read 0 and tie when ordered by it.
	 */
	private int sortNo;
	private int specialtyType;
	private String telephone;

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

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFaculty() {
		return faculty;
	}

	public void setFaculty(String faculty) {
		this.faculty = faculty;
	}

	public String getFacultyName() {
		return facultyName;
	}

	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}

	public int getSortNo() {
		return sortNo;
	}

	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}

	public int getSpecialtyType() {
		return specialtyType;
	}

	public void setSpecialtyType(int specialtyType) {
		this.specialtyType = specialtyType;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
