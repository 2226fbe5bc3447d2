/*
 * Serializable summary of one organization: a name, two counts as text and a list of member
 * summaries, each held as set.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class OrganizationSimpleVo implements Serializable {

	/**
	 * Both counts are Strings and are never compared with memberList's size.
	 */
	private String empCount;
	private String memberCount;
	/**
	 * The getter returns the stored list itself, and it is null until set.
	 */
	private List<OrgMemberSimpleVo> memberList;
	private String name;

	public String getEmpCount() {
		return empCount;
	}

	public void setEmpCount(String empCount) {
		this.empCount = empCount;
	}

	public String getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(String memberCount) {
		this.memberCount = memberCount;
	}

	public List<OrgMemberSimpleVo> getMemberList() {
		return memberList;
	}

	public void setMemberList(List<OrgMemberSimpleVo> memberList) {
		this.memberList = memberList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
