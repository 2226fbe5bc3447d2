/*
 * Serializable page of College items with a totalPage count. totalPage is set separately and is
 * never computed from the list.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class PageCollege implements Serializable {

	private List<College> list;
	private int totalPage;

	public List<College> getList() {
		return list;
	}

	public void setList(List<College> list) {
		this.list = list;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
