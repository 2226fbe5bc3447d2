/*
 * Serializable record of one consumption, holding amounts as strings along with card, person,
 * business, window and comment fields. Each value is stored as set, and none is computed from
 * another.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class PersonConsumption implements Serializable {

	/**
	 * afterMoney, beforeMoney and money are Strings, and nothing checks how they relate.
	 * Arithmetic on them needs parsing; new BigDecimal("10.50").subtract(new BigDecimal("3.20"))
	 * yields exactly 7.30, whereas the same subtraction in double may not come out exact.
	 */
	private String afterMoney;
	private String beforeMoney;
	/**
	 * The business object and the businessId and businessName strings are independent. Setting one
	 * does not change the others.
	 */
	private Business business;
	private String businessId;
	private String businessName;
	private String cardNo;
	/**
	 * commentCount and commentId are separate fields. The count is not derived from whether an id
	 * is present.
	 */
	private int commentCount;
	private String commentId;
	private String money;
	private String personName;
	private String personNo;
	/**
	 * Plain text with no date parsing.
	 */
	private String recordTime;
	/**
	 * windowNo and windowOrgId are stored separately, with no lookup between them.
	 */
	private String windowNo;
	private String windowOrgId;

	public String getAfterMoney() {
		return afterMoney;
	}

	public void setAfterMoney(String afterMoney) {
		this.afterMoney = afterMoney;
	}

	public String getBeforeMoney() {
		return beforeMoney;
	}

	public void setBeforeMoney(String beforeMoney) {
		this.beforeMoney = beforeMoney;
	}

	public Business getBusiness() {
		return business;
	}

	public void setBusiness(Business business) {
		this.business = business;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getPersonNo() {
		return personNo;
	}

	public void setPersonNo(String personNo) {
		this.personNo = personNo;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public String getWindowNo() {
		return windowNo;
	}

	public void setWindowNo(String windowNo) {
		this.windowNo = windowNo;
	}

	public String getWindowOrgId() {
		return windowOrgId;
	}

	public void setWindowOrgId(String windowOrgId) {
		this.windowOrgId = windowOrgId;
	}
}
