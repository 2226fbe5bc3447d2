/*
 * Wraps a list of CollegeTeacher entries; the list starts null and the getter returns the stored
 * reference itself.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CollegeTeacherListVo implements Serializable {

	private List<CollegeTeacher> teachers;

	public List<CollegeTeacher> getTeachers() {
		return teachers;
	}

	public void setTeachers(List<CollegeTeacher> teachers) {
		this.teachers = teachers;
	}
}
