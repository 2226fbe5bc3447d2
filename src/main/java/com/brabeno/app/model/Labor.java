/*
 * Holds an id, a collegeId, a name and a description, a user kept as both a User object and a
 * userId string, and two doubles, hours and rate.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Labor implements Serializable {

	private String id;
	private String collegeId;
	private String description;
	/**
	 * No product of hours and rate is computed here; something like 2.5 * 40.0 = 100.0 is left to
	 * the caller, and neither value is checked for being negative.
	 */
	private double hours;
	private String name;
	private double rate;
	/**
	 * Kept beside userId; setting one does not change the other.
	 */
	private User user;
	private String userId;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public double getHours() {
		return hours;
	}

	public void setHours(double hours) {
		this.hours = hours;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
