/*
 * Serializable bean with five string fields: income, numbers, times, window number and
 * onecardOrgSubId. Counts and amounts are held as text, so any arithmetic or ordering needs
 * parsing by the caller, and each field is null until assigned.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class OnecardWindowNoIncome implements Serializable {

	private String income;
	private String numbers;
	private String onecardOrgSubId;
	private String times;
	private String windowNo;

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getNumbers() {
		return numbers;
	}

	public void setNumbers(String numbers) {
		this.numbers = numbers;
	}

	public String getOnecardOrgSubId() {
		return onecardOrgSubId;
	}

	public void setOnecardOrgSubId(String onecardOrgSubId) {
		this.onecardOrgSubId = onecardOrgSubId;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getWindowNo() {
		return windowNo;
	}

	public void setWindowNo(String windowNo) {
		this.windowNo = windowNo;
	}
}
