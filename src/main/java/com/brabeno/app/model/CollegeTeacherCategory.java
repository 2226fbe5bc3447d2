/*
 * Serializable record of a teacher category, keyed by id and tied to a college only through the
 * collegeId string.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeTeacherCategory implements Serializable {

	private String id;
	private String collegeId;
	private String name;
	/**
	 * Kept as text and not derived from teachers; setting one never updates the other.
	 */
	private String numberCount;
	/**
	 * Primitive int, so an unset sort number reads as 0 and ties with any explicit 0.
	 */
	private int sortNum;
	/**
	 * The teachers are held as one string, not as a list of CollegeTeacher objects.
	 */
	private String teachers;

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

	public String getNumberCount() {
		return numberCount;
	}

	public void setNumberCount(String numberCount) {
		this.numberCount = numberCount;
	}

	public int getSortNum() {
		return sortNum;
	}

	public void setSortNum(int sortNum) {
		this.sortNum = sortNum;
	}

	public String getTeachers() {
		return teachers;
	}

	public void setTeachers(String teachers) {
		this.teachers = teachers;
	}
}
