/*
 * Pairs an id and a userId with a GroupMember that has its own userId; setting one does not change
 * the other, so the two can disagree.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class GroupUserConfigs implements Serializable {

	private String id;
	private GroupMember groupUser;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public GroupMember getGroupUser() {
		return groupUser;
	}

	public void setGroupUser(GroupMember groupUser) {
		this.groupUser = groupUser;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
