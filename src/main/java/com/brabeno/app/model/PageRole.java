/*
 * Serializable page of Role items with an int totalPage that is set separately from the list.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class PageRole implements Serializable {

	private List<Role> list;
	private int totalPage;

	public List<Role> getList() {
		return list;
	}

	public void setList(List<Role> list) {
		this.list = list;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
