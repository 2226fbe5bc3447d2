/*
 * Stores one award entry as eight fields with plain accessors. memberId ties it to a member by id
 * string only, and memberType and money are primitive ints, so an unset value reads 0 and cannot
 * be told apart from a real zero.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class MemberAward implements Serializable {

	private String id;
	private String award;
	private String awardTime;
	private String creator;
	private String memberId;
	private int memberType;
	/**
	 * Whole numbers only, since the type is int; nothing here checks sign or range.
	 */
	private int money;
	private String remark;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAward() {
		return award;
	}

	public void setAward(String award) {
		this.award = award;
	}

	public String getAwardTime() {
		return awardTime;
	}

	public void setAwardTime(String awardTime) {
		this.awardTime = awardTime;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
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

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
