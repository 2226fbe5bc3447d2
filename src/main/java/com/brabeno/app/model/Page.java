/*
 * Serializable page of CheckInUser items plus an int totalCount. The list is null until set, and
 * the count is not derived from its size.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Page implements Serializable {

	private List<CheckInUser> list;
	private int totalCount;

	public List<CheckInUser> getList() {
		return list;
	}

	public void setList(List<CheckInUser> list) {
		this.list = list;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
