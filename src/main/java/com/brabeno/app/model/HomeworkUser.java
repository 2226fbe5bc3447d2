/*
 * Holds one user's state for one homework: homeworkId and userId, a User object, a nickName and
 * smallPortrait, a read flag with a readTime string, a lastReplyTime, and an int replyUnreadCount.
 * Setters store values as given, so marking the entry read does not set readTime.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class HomeworkUser implements Serializable {

	private String homeworkId;
	private String lastReplyTime;
	private String nickName;
	/**
	 * Defaults to false, and readTime stays null until set, so a read entry may still have no
	 * time.
	 */
	private boolean read;
	private String readTime;
	private int replyUnreadCount;
	private String smallPortrait;
	/**
	 * Kept beside userId; setting one leaves the other unchanged.
	 */
	private User user;
	private String userId;

	public String getHomeworkId() {
		return homeworkId;
	}

	public void setHomeworkId(String homeworkId) {
		this.homeworkId = homeworkId;
	}

	public String getLastReplyTime() {
		return lastReplyTime;
	}

	public void setLastReplyTime(String lastReplyTime) {
		this.lastReplyTime = lastReplyTime;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public String getReadTime() {
		return readTime;
	}

	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}

	public int getReplyUnreadCount() {
		return replyUnreadCount;
	}

	public void setReplyUnreadCount(int replyUnreadCount) {
		this.replyUnreadCount = replyUnreadCount;
	}

	public String getSmallPortrait() {
		return smallPortrait;
	}

	public void setSmallPortrait(String smallPortrait) {
		this.smallPortrait = smallPortrait;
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
