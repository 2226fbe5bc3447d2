/*
 * Carries a flat review record for one repair: money figures, creation and review times, the
 * reviewer's name and phone, a team name, a serial number and a review status. Every field except
 * reviewStatus is a String, so the bean keeps each value as set and does no parsing, formatting or
 * arithmetic itself.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RepairReviewVo implements Serializable {

	private String id;
	/**
	 * actualFee, laborCost, partsCost, totalFee and totalManagementCost are separate Strings;
	 * nothing here sums them or checks them against each other, so any total must be kept
	 * consistent by the code that fills them.
	 */
	private String actualFee;
	/**
	 * Area and premises names sit joined in one field, and this class defines no separator for
	 * splitting them apart again.
	 */
	private String areaNameAndPremisesName;
	private String costOptionStr;
	private String createTime;
	private String laborCost;
	private String partsCost;
	private String reviewCreateTime;
	private String reviewReason;
	/**
	 * reviewStatus is the only int field; it reads 0 when unset.
	 */
	private int reviewStatus;
	private String reviewUserName;
	private String reviewUserPhone;
	private String serialNum;
	private String teamName;
	private String totalFee;
	private String totalManagementCost;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getActualFee() {
		return actualFee;
	}

	public void setActualFee(String actualFee) {
		this.actualFee = actualFee;
	}

	public String getAreaNameAndPremisesName() {
		return areaNameAndPremisesName;
	}

	public void setAreaNameAndPremisesName(String areaNameAndPremisesName) {
		this.areaNameAndPremisesName = areaNameAndPremisesName;
	}

	public String getCostOptionStr() {
		return costOptionStr;
	}

	public void setCostOptionStr(String costOptionStr) {
		this.costOptionStr = costOptionStr;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLaborCost() {
		return laborCost;
	}

	public void setLaborCost(String laborCost) {
		this.laborCost = laborCost;
	}

	public String getPartsCost() {
		return partsCost;
	}

	public void setPartsCost(String partsCost) {
		this.partsCost = partsCost;
	}

	public String getReviewCreateTime() {
		return reviewCreateTime;
	}

	public void setReviewCreateTime(String reviewCreateTime) {
		this.reviewCreateTime = reviewCreateTime;
	}

	public String getReviewReason() {
		return reviewReason;
	}

	public void setReviewReason(String reviewReason) {
		this.reviewReason = reviewReason;
	}

	public int getReviewStatus() {
		return reviewStatus;
	}

	public void setReviewStatus(int reviewStatus) {
		this.reviewStatus = reviewStatus;
	}

	public String getReviewUserName() {
		return reviewUserName;
	}

	public void setReviewUserName(String reviewUserName) {
		this.reviewUserName = reviewUserName;
	}

	public String getReviewUserPhone() {
		return reviewUserPhone;
	}

	public void setReviewUserPhone(String reviewUserPhone) {
		this.reviewUserPhone = reviewUserPhone;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getTotalManagementCost() {
		return totalManagementCost;
	}

	public void setTotalManagementCost(String totalManagementCost) {
		this.totalManagementCost = totalManagementCost;
	}
}
