/*
 * Mutable serializable bean that carries one cancellation record: an account's identifying fields,
 * a cancellation type and value, and registration data, all read and written through paired
 * getters and setters with no checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserCancellation implements Serializable {

	/**
	 * Primitive int, so an object whose setCancelType was never called reports 0 rather than null,
	 * and that 0 cannot be told apart from an explicit zero; regist below behaves the same way.
	 */
	private int cancelType;
	private String cancelValue;
	private String collegeId;
	private String nickName;
	private String password;
	private String phone;
	private int regist;
	/**
	 * Kept as text exactly as set; nothing here parses or validates the time format.
	 */
	private String registTime;
	private String userId;

	public int getCancelType() {
		return cancelType;
	}

	public void setCancelType(int cancelType) {
		this.cancelType = cancelType;
	}

	public String getCancelValue() {
		return cancelValue;
	}

	public void setCancelValue(String cancelValue) {
		this.cancelValue = cancelValue;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getRegist() {
		return regist;
	}

	public void setRegist(int regist) {
		this.regist = regist;
	}

	public String getRegistTime() {
		return registTime;
	}

	public void setRegistTime(String registTime) {
		this.registTime = registTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
