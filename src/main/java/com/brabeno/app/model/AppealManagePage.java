/*
 * Serializable page of appeals: an ArrayList of Appeal plus approved, not-approved and
 * fail-approve counts and a totalPage number.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AppealManagePage implements Serializable {

	/**
	 * The three counts are Strings while totalPage is an int, so a caller must parse the counts
	 * before doing arithmetic. None of them is tied to list.size().
	 */
	private String approvedCount;
	private String failApproveCount;
	private ArrayList<Appeal> list;
	private String notApproveCount;
	private int totalPage;

	public String getApprovedCount() {
		return approvedCount;
	}

	public void setApprovedCount(String approvedCount) {
		this.approvedCount = approvedCount;
	}

	public String getFailApproveCount() {
		return failApproveCount;
	}

	public void setFailApproveCount(String failApproveCount) {
		this.failApproveCount = failApproveCount;
	}

	public ArrayList<Appeal> getList() {
		return list;
	}

	public void setList(ArrayList<Appeal> list) {
		this.list = list;
	}

	public String getNotApproveCount() {
		return notApproveCount;
	}

	public void setNotApproveCount(String notApproveCount) {
		this.notApproveCount = notApproveCount;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
