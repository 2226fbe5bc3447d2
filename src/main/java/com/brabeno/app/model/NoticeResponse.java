/*
 * Pairs a group id with a Notice. The setter stores the given reference, so later changes to that
 * Notice show through this object.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class NoticeResponse implements Serializable {

	private String groupId;
	private Notice notice;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public Notice getNotice() {
		return notice;
	}

	public void setNotice(Notice notice) {
		this.notice = notice;
	}
}
