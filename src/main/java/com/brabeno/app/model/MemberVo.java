/*
 * Holds a member summary with string id, birthday and phone, an int type and a boolean flag, each
 * behind a plain getter and setter.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class MemberVo implements Serializable {

	private String id;
	/**
	 * Birthday is text, not a date type; no format is checked.
	 */
	private String birthday;
	private String collegeId;
	private String name;
	private String phone;
	private String sex;
	private int type;
	/**
	 * The getter uses the is-prefix form, isUqUser, so bean tools expose it as property uqUser; it
	 * reads false when never set.
	 */
	private boolean uqUser;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isUqUser() {
		return uqUser;
	}

	public void setUqUser(boolean uqUser) {
		this.uqUser = uqUser;
	}
}
