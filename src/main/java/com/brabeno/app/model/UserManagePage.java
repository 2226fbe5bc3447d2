/*
 * Serializable bean for one page of a user listing: the User list for the page, an int total page
 * count and three count figures held as Strings.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserManagePage implements Serializable {

	/**
	 * allCount, authCount and notAuthCount are Strings, so no sum or consistency between them is
	 * checked here.
	 */
	private String allCount;
	private String authCount;
	private ArrayList<User> list;
	private String notAuthCount;
	private int totalPage;

	public String getAllCount() {
		return allCount;
	}

	public void setAllCount(String allCount) {
		this.allCount = allCount;
	}

	public String getAuthCount() {
		return authCount;
	}

	public void setAuthCount(String authCount) {
		this.authCount = authCount;
	}

	public ArrayList<User> getList() {
		return list;
	}

	public void setList(ArrayList<User> list) {
		this.list = list;
	}

	public String getNotAuthCount() {
		return notAuthCount;
	}

	public void setNotAuthCount(String notAuthCount) {
		this.notAuthCount = notAuthCount;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
