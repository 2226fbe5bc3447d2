/*
 * Serializable record of one person to notify: an id, a name, a phone, a sex held as a string, a
 * small portrait value and a userId. Each getter and setter passes one field through unchanged.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class AlarmNotifier implements Serializable {

	private String id;
	private String name;
	private String phone;
	/**
	 * Kept as a String here, unlike the int sex of AlumniInfo and Appeal.
	 */
	private String sex;
	private String smallPortrait;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSmallPortrait() {
		return smallPortrait;
	}

	public void setSmallPortrait(String smallPortrait) {
		this.smallPortrait = smallPortrait;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
