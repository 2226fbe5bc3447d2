/*
 * Records a membership that ties a user, kept as both a User object and a userId string, to a
 * groupId. It also carries boolean admin and owner flags and int silence and status codes. The
 * fields are independent: nothing stops owner and admin from both being true, or user and userId
 * from naming different users.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class GroupMember implements Serializable {

	private boolean admin;
	private String alias;
	private String groupId;
	private boolean owner;
	/**
	 * silence and status are plain ints defaulting to 0; no set of valid values is defined here.
	 */
	private int silence;
	private int status;
	private User user;
	private String userId;
	/**
	 * A String here, while GroupMemberConfig keeps its weight as a double, so moving a value
	 * between them needs a parse or a format.
	 */
	private String weight;

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public boolean isOwner() {
		return owner;
	}

	public void setOwner(boolean owner) {
		this.owner = owner;
	}

	public int getSilence() {
		return silence;
	}

	public void setSilence(int silence) {
		this.silence = silence;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
