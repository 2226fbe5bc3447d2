/*
 * Wraps a list of CollegeTeacherCategory entries in one serializable object.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CollegeTeacherCategoryListVo implements Serializable {

	/**
	 * Null until set; the getter returns this same list, so edits made through it change this
	 * object.
	 */
	private List<CollegeTeacherCategory> teacherCategorys;

	public List<CollegeTeacherCategory> getTeacherCategorys() {
		return teacherCategorys;
	}

	public void setTeacherCategorys(List<CollegeTeacherCategory> teacherCategorys) {
		this.teacherCategorys = teacherCategorys;
	}
}
