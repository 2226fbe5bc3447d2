/*
 * Serializable holder linking an alarm id to a user, both as a User object and as a separate
 * userId string, with a nickname, an int status and creation and update times as strings. Each
 * accessor reads or writes one field with no checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class AlarmHelper implements Serializable {

	private String alarmId;
	private String createTime;
	private String nickName;
	/**
	 * An int, so a status that was never set reads as 0, not null.
	 */
	private int status;
	private String updateTime;
	private User user;
	private String userId;

	public String getAlarmId() {
		return alarmId;
	}

	public void setAlarmId(String alarmId) {
		this.alarmId = alarmId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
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
