/*
 * Serializable bean for one access entry: user display fields (userId, nickName, smallPortrait,
 * collegeName, authStatus), the accessTime, the action and moduleName, and a model String.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class VisitUserTime implements Serializable {

	/**
	 * accessTime is kept as a String and is not parsed, so ordering entries by time depends on the
	 * text format the caller supplies.
	 */
	private String accessTime;
	private String action;
	/**
	 * Primitive int, so an unset status reads 0 and cannot be told apart from an explicit 0;
	 * VisitUserNumber holds the same name as a nullable Integer, so copying from there needs a
	 * null check.
	 */
	private int authStatus;
	private String collegeName;
	private String model;
	private String moduleName;
	private String nickName;
	private String smallPortrait;
	private String userId;

	public String getAccessTime() {
		return accessTime;
	}

	public void setAccessTime(String accessTime) {
		this.accessTime = accessTime;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}

	public String getCollegeName() {
		return collegeName;
	}

	public void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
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
