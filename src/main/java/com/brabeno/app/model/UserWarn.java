/*
 * Serializable bean for a warning: the content text plus a userId and a createrId, all stored as
 * given with no checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserWarn implements Serializable {

	private String content;
	private String createrId;
	private String userId;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreaterId() {
		return createrId;
	}

	public void setCreaterId(String createrId) {
		this.createrId = createrId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
