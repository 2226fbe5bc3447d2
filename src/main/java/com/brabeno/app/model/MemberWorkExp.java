/*
 * Records one work entry: employer, duty text, achievements and a start and end date, tied to its
 * owner by memberId, memberType and collegeId. industry is a boxed Integer and so may be null,
 * while memberType and returnees are primitive ints that read 0 when unset.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class MemberWorkExp implements Serializable {

	private String id;
	private String collegeId;
	private String companyName;
	private String duty;
	private String dutyDesc;
	/**
	 * Kept as text; nothing checks it against startDate.
	 */
	private String endDate;
	/**
	 * Boxed, so an absent value stays null; getIndustry can return null, and unboxing that into an
	 * int throws NullPointerException.
	 */
	private Integer industry;
	private String memberId;
	private int memberType;
	/**
	 * Any int passes through unchecked; the meaning of each value is left to callers.
	 */
	private int returnees;
	private String startDate;
	private String workAchievement;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getDutyDesc() {
		return dutyDesc;
	}

	public void setDutyDesc(String dutyDesc) {
		this.dutyDesc = dutyDesc;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public Integer getIndustry() {
		return industry;
	}

	public void setIndustry(Integer industry) {
		this.industry = industry;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public int getMemberType() {
		return memberType;
	}

	public void setMemberType(int memberType) {
		this.memberType = memberType;
	}

	public int getReturnees() {
		return returnees;
	}

	public void setReturnees(int returnees) {
		this.returnees = returnees;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getWorkAchievement() {
		return workAchievement;
	}

	public void setWorkAchievement(String workAchievement) {
		this.workAchievement = workAchievement;
	}
}
