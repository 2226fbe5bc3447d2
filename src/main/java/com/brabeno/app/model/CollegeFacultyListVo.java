/*
 * Wraps a list of CollegeFaculty entries; getList returns the stored list itself, which is null
 * until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CollegeFacultyListVo implements Serializable {

	private List<CollegeFaculty> list;

	public List<CollegeFaculty> getList() {
		return list;
	}

	public void setList(List<CollegeFaculty> list) {
		this.list = list;
	}
}
