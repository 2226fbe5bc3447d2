/*
 * Serializable page of CollegeNotice items with an int totalPage. The list is null until set, and
 * the getter returns it uncopied.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class PageCollegeNotice implements Serializable {

	private List<CollegeNotice> list;
	private int totalPage;

	public List<CollegeNotice> getList() {
		return list;
	}

	public void setList(List<CollegeNotice> list) {
		this.list = list;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
