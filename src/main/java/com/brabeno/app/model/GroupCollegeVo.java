/*
 * Pairs a collegeName with a list of Group objects; nothing here links that name to each group's
 * collegeId.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class GroupCollegeVo implements Serializable {

	private String collegeName;
	private List<Group> groupList;

	public String getCollegeName() {
		return collegeName;
	}

	public void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}

	public List<Group> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<Group> groupList) {
		this.groupList = groupList;
	}
}
