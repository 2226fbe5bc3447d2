/*
 * Flat serializable bean carrying a notice's title, content, group id and user id as plain
 * strings. It has no nested objects and no id or creation time of its own, and all four fields
 * default to null.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class NoticeSimple implements Serializable {

	private String content;
	private String groupId;
	private String title;
	private String userId;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
