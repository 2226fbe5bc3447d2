/*
 * Groups a userId with a list of college ids and a list of CollegeDisplay entries. The two lists
 * are independent, and nothing here keeps them the same length or in the same order.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CollegeDisplaySetVo implements Serializable {

	private List<String> collegeIdList;
	private List<CollegeDisplay> displayList;
	private String userId;

	public List<String> getCollegeIdList() {
		return collegeIdList;
	}

	public void setCollegeIdList(List<String> collegeIdList) {
		this.collegeIdList = collegeIdList;
	}

	public List<CollegeDisplay> getDisplayList() {
		return displayList;
	}

	public void setDisplayList(List<CollegeDisplay> displayList) {
		this.displayList = displayList;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
