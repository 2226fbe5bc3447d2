/*
 * Serializable bean linking two users, a sender and a receiver, each kept both as a full User
 * object and as an id String, plus a creation time, a display distance text and an int friend
 * flag.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserMutualLike implements Serializable {

	private String createTime;
	private String distancePresentation;
	private int isFriend;
	/**
	 * receivedUser and receivedUserId are set separately, as are sentUser and sentUserId; nothing
	 * keeps an object and its id in step, so callers filling one should fill the other.
	 */
	private User receivedUser;
	private String receivedUserId;
	private User sentUser;
	private String sentUserId;

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDistancePresentation() {
		return distancePresentation;
	}

	public void setDistancePresentation(String distancePresentation) {
		this.distancePresentation = distancePresentation;
	}

	public int getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}

	public User getReceivedUser() {
		return receivedUser;
	}

	public void setReceivedUser(User receivedUser) {
		this.receivedUser = receivedUser;
	}

	public String getReceivedUserId() {
		return receivedUserId;
	}

	public void setReceivedUserId(String receivedUserId) {
		this.receivedUserId = receivedUserId;
	}

	public User getSentUser() {
		return sentUser;
	}

	public void setSentUser(User sentUser) {
		this.sentUser = sentUser;
	}

	public String getSentUserId() {
		return sentUserId;
	}

	public void setSentUserId(String sentUserId) {
		this.sentUserId = sentUserId;
	}
}
