/*
 * Describes a user inside sign data: userId, name, a portrait string, an optional sex code and a
 * CheckinLeaveOvertime object.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class SignUser implements Serializable {

	private CheckinLeaveOvertime leaveOvertime;
	private String name;
	private String portrait;
	/**
	 * Boxed Integer, so an absent value stays null; comparing two Integers with == compares
	 * references outside the small cached range, so use equals.
	 */
	private Integer sex;
	private String userId;

	public CheckinLeaveOvertime getLeaveOvertime() {
		return leaveOvertime;
	}

	public void setLeaveOvertime(CheckinLeaveOvertime leaveOvertime) {
		this.leaveOvertime = leaveOvertime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
