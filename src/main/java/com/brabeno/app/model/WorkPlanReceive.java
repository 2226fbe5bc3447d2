/*
 * Pairs a WorkArrange with the receiving side's view of it: the group id, an int read marker and
 * the sender as a GroupMember, all held as Serializable fields with plain getters and setters.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class WorkPlanReceive implements Serializable {

	private String groupId;
	private int isRead;
	private GroupMember sentUser;
	private WorkArrange workArrange;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public GroupMember getSentUser() {
		return sentUser;
	}

	public void setSentUser(GroupMember sentUser) {
		this.sentUser = sentUser;
	}

	public WorkArrange getWorkArrange() {
		return workArrange;
	}

	public void setWorkArrange(WorkArrange workArrange) {
		this.workArrange = workArrange;
	}
}
