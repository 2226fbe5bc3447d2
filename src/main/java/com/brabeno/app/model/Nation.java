/*
 * Holds a nation with an int id, a name, a college count kept as text and a list of CollegeCount
 * entries. The count string is stored separately from collegeList, so nothing here keeps it equal
 * to the list's size.
 */
package com.brabeno.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Nation implements Serializable {

	private int id;
	private String collegeCount;
	/**
	 * Returned and stored by reference, so a caller's edits to the list change this object; null
	 * when never set.
	 */
	private List<CollegeCount> collegeList;
	private String name;
	/** Column that the stored nations are ordered by. */
	@SerializedName("sortNo")
	private Integer sort_no;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCollegeCount() {
		return collegeCount;
	}

	public void setCollegeCount(String collegeCount) {
		this.collegeCount = collegeCount;
	}

	public List<CollegeCount> getCollegeList() {
		return collegeList;
	}

	public void setCollegeList(List<CollegeCount> collegeList) {
		this.collegeList = collegeList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
