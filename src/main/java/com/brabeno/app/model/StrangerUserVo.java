/*
 * Describes a user profile: id, nickname, real name, birthday text, remark, two portrait strings,
 * a college reference and a college id, and three boxed Integer codes for auth status, sex and
 * user type.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class StrangerUserVo implements Serializable {

	private String id;
	/**
	 * Boxed Integer codes stay null when absent; unboxing into an int, as in int s =
	 * getAuthStatus(), throws NullPointerException in that case.
	 */
	private Integer authStatus;
	private String birthday;
	/**
	 * college and collegeId are set separately, so the id need not match the College object's own
	 * data, and either may be null alone.
	 */
	private College college;
	private String collegeId;
	/**
	 * largePortrait and smallPortrait are independent strings; neither is derived from the other.
	 */
	private String largePortrait;
	private String nickName;
	private String realName;
	private String remark;
	private Integer sex;
	private String smallPortrait;
	private Integer userType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(Integer authStatus) {
		this.authStatus = authStatus;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public College getCollege() {
		return college;
	}

	public void setCollege(College college) {
		this.college = college;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getLargePortrait() {
		return largePortrait;
	}

	public void setLargePortrait(String largePortrait) {
		this.largePortrait = largePortrait;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getSmallPortrait() {
		return smallPortrait;
	}

	public void setSmallPortrait(String smallPortrait) {
		this.smallPortrait = smallPortrait;
	}

	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}
}
