/*
 * Serializable bean that pairs a list of colleges with an array of member base infos; neither
 * value is filled or checked here.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class ActiveCollege implements Serializable {

	private List<College> colleges;
	private MemberBaseInfo[] memberInfos;

	public List<College> getColleges() {
		return colleges;
	}

	public void setColleges(List<College> colleges) {
		this.colleges = colleges;
	}

	/**
	 * Returns the stored array, not a copy.
	 */
	public MemberBaseInfo[] getMemberInfos() {
		return memberInfos;
	}

	public void setMemberInfos(MemberBaseInfo[] memberInfos) {
		this.memberInfos = memberInfos;
	}
}
