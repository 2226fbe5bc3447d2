/*
 * Holds feedback counts per category plus an overall count, each as a String with a plain getter
 * and setter.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FeedbackTypeCountVo implements Serializable {

	private String adviseCount;
	/**
	 * allCount is stored on its own, not summed from the four category counts, and being text it
	 * must be parsed before any sum is checked.
	 */
	private String allCount;
	private String complainCount;
	private String consultCount;
	private String praiseCount;

	public String getAdviseCount() {
		return adviseCount;
	}

	public void setAdviseCount(String adviseCount) {
		this.adviseCount = adviseCount;
	}

	public String getAllCount() {
		return allCount;
	}

	public void setAllCount(String allCount) {
		this.allCount = allCount;
	}

	public String getComplainCount() {
		return complainCount;
	}

	public void setComplainCount(String complainCount) {
		this.complainCount = complainCount;
	}

	public String getConsultCount() {
		return consultCount;
	}

	public void setConsultCount(String consultCount) {
		this.consultCount = consultCount;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}
}
