/*
 * Serializable bean for one survey answer that ties an int code and a comment to an activity id
 * and a user, with no logic.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ActivitySurvey implements Serializable {

	private String activityId;
	/**
	 * Defaults to 0 when unset; no range is checked here.
	 */
	private int code;
	private String comment;
	/**
	 * Kept as a string with no parsing.
	 */
	private String createTime;
	/**
	 * An int flag, not a boolean; any int value is accepted.
	 */
	private int ifAnonymous;
	/**
	 * Set independently of userId.
	 */
	private User user;
	private String userId;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getIfAnonymous() {
		return ifAnonymous;
	}

	public void setIfAnonymous(int ifAnonymous) {
		this.ifAnonymous = ifAnonymous;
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
