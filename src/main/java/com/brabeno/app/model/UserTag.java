/*
 * Serializable bean for one tag entry: an id, a creation time, the sending User and an array of
 * tag strings.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserTag implements Serializable {

	private String id;
	private String createTime;
	private User sentUser;
	/**
	 * The array is stored and returned by reference with no copy, so edits made through either
	 * side show in both.
	 */
	private String[] tagList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public User getSentUser() {
		return sentUser;
	}

	public void setSentUser(User sentUser) {
		this.sentUser = sentUser;
	}

	public String[] getTagList() {
		return tagList;
	}

	public void setTagList(String[] tagList) {
		this.tagList = tagList;
	}
}
