/*
 * Serializable bean holding one photo record with its auth data: an int authStatus, authTime, the
 * auth user's name and phone, createTime, newest and history photo values, and a reason text.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserMemberInchPhoto implements Serializable {

	/**
	 * Primitive int that reads 0 until set; the class assigns no meaning to particular values and
	 * accepts any int.
	 */
	private int authStatus;
	private String authTime;
	private String authUserName;
	private String authUserPhone;
	private String createTime;
	/**
	 * historyInchPhoto and newestInchPhoto are separate Strings; setting the newest value does not
	 * move the old one into history, so callers must update both.
	 */
	private String historyInchPhoto;
	private String newestInchPhoto;
	private String reason;

	public int getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}

	public String getAuthTime() {
		return authTime;
	}

	public void setAuthTime(String authTime) {
		this.authTime = authTime;
	}

	public String getAuthUserName() {
		return authUserName;
	}

	public void setAuthUserName(String authUserName) {
		this.authUserName = authUserName;
	}

	public String getAuthUserPhone() {
		return authUserPhone;
	}

	public void setAuthUserPhone(String authUserPhone) {
		this.authUserPhone = authUserPhone;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getHistoryInchPhoto() {
		return historyInchPhoto;
	}

	public void setHistoryInchPhoto(String historyInchPhoto) {
		this.historyInchPhoto = historyInchPhoto;
	}

	public String getNewestInchPhoto() {
		return newestInchPhoto;
	}

	public void setNewestInchPhoto(String newestInchPhoto) {
		this.newestInchPhoto = newestInchPhoto;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
