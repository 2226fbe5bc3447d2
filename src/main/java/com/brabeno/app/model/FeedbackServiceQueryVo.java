/*
 * Forms a tree node: childList holds nodes of this same type, and the remaining fields describe
 * the node's parent by id, name, department and contact. Walking the tree means recursing through
 * childList and checking each list for null, since nothing here creates one.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class FeedbackServiceQueryVo implements Serializable {

	private String acceptPhone;
	/**
	 * Set separately from childList; no code here counts the list, so for nested trees it may
	 * differ from childList.size().
	 */
	private int allChildCount;
	private List<FeedbackServiceQueryVo> childList;
	private String parentAcceptName;
	private String parentDeptId;
	private String parentId;
	private String parentName;

	public String getAcceptPhone() {
		return acceptPhone;
	}

	public void setAcceptPhone(String acceptPhone) {
		this.acceptPhone = acceptPhone;
	}

	public int getAllChildCount() {
		return allChildCount;
	}

	public void setAllChildCount(int allChildCount) {
		this.allChildCount = allChildCount;
	}

	public List<FeedbackServiceQueryVo> getChildList() {
		return childList;
	}

	public void setChildList(List<FeedbackServiceQueryVo> childList) {
		this.childList = childList;
	}

	public String getParentAcceptName() {
		return parentAcceptName;
	}

	public void setParentAcceptName(String parentAcceptName) {
		this.parentAcceptName = parentAcceptName;
	}

	public String getParentDeptId() {
		return parentDeptId;
	}

	public void setParentDeptId(String parentDeptId) {
		this.parentDeptId = parentDeptId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
}
