/*
 * Holds one named entry with its college id, an order number and two counts, all as Strings with
 * plain getters and setters.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FeedbackDutyBean implements Serializable {

	/**
	 * Counts are kept as text, so arithmetic or sorting by them needs parsing first; sorted as
	 * Strings, "10" comes before "9".
	 */
	private String acceptServiceCount;
	private String collegeId;
	private String dutyUserCount;
	private String name;
	private String orderNum;

	public String getAcceptServiceCount() {
		return acceptServiceCount;
	}

	public void setAcceptServiceCount(String acceptServiceCount) {
		this.acceptServiceCount = acceptServiceCount;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getDutyUserCount() {
		return dutyUserCount;
	}

	public void setDutyUserCount(String dutyUserCount) {
		this.dutyUserCount = dutyUserCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
}
