/*
 * Pairs one Group with a list of id strings; the class does not check whether the ids belong to
 * that group or are unique.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class GroupVo implements Serializable {

	private Group group;
	private List<String> idList;

	public Group getGroup() {
		return group;
	}

	public void setGroup(Group group) {
		this.group = group;
	}

	public List<String> getIdList() {
		return idList;
	}

	public void setIdList(List<String> idList) {
		this.idList = idList;
	}
}
