/*
 * Mutable serializable bean holding a notice's id, title, content, creation time, owning group id
 * and a GroupMember reference. Every field starts null and is read or replaced only through its
 * getter and setter, with no validation.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Notice implements Serializable {

	private String id;
	private String content;
	/**
	 * Kept as a String, so no date parsing or format check happens here.
	 */
	private String createTime;
	private String groupId;
	private GroupMember groupUser;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public GroupMember getGroupUser() {
		return groupUser;
	}

	public void setGroupUser(GroupMember groupUser) {
		this.groupUser = groupUser;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
