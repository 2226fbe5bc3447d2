/*
 * Records visibility between two users, identified by userId and friendId, with one boolean for
 * each direction.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class EachOther implements Serializable {

	private String friendId;
	/**
	 * Independent of userNotSeeFriend: both flags default to false, and setting one never changes
	 * the other.
	 */
	private boolean friendNotSeeUser;
	private String userId;
	private boolean userNotSeeFriend;

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public boolean isFriendNotSeeUser() {
		return friendNotSeeUser;
	}

	public void setFriendNotSeeUser(boolean friendNotSeeUser) {
		this.friendNotSeeUser = friendNotSeeUser;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public boolean isUserNotSeeFriend() {
		return userNotSeeFriend;
	}

	public void setUserNotSeeFriend(boolean userNotSeeFriend) {
		this.userNotSeeFriend = userNotSeeFriend;
	}
}
