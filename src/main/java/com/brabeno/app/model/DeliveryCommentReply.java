/*
 * Holds one reply's content and its creation time, both as plain strings; the time is never
 * parsed, so ordering replies by it is left to callers.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DeliveryCommentReply implements Serializable {

	private String content;
	private String createTime;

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
}
