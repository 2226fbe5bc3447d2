/*
 * Carries five text values for one income summary row as a serializable bean. Every field,
 * including the amount, is a String with a plain getter and setter, so nothing is parsed or
 * checked here and an unset field reads as null.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class BusinessIncomeTotal implements Serializable {

	private String area;
	private String incomeAmount;
	private String name;
	private String number;
	private String popularity;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getIncomeAmount() {
		return incomeAmount;
	}

	public void setIncomeAmount(String incomeAmount) {
		this.incomeAmount = incomeAmount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPopularity() {
		return popularity;
	}

	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}
}
