/*
 * Holds one record of seven string fields behind plain getters and setters, with no checks beyond
 * storage. Amounts, days and grade are kept as text, so any arithmetic or numeric sort on them
 * needs the caller to parse first, and a null or non-numeric value passes through unchanged.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class LowConsumptionPerson implements Serializable {

	private String cardNo;
	private String days;
	private String grade;
	/**
	 * Stored apart from totalAmount; no setter recomputes either value or checks one against the
	 * other.
	 */
	private String monthAmount;
	private String personName;
	private String sex;
	private String totalAmount;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getMonthAmount() {
		return monthAmount;
	}

	public void setMonthAmount(String monthAmount) {
		this.monthAmount = monthAmount;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
}
