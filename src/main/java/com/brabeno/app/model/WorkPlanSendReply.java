/*
 * Holds one recipient's read and reply state: read marker, read time, last reply time, unread
 * reply count, nickname and small portrait, as Serializable fields with getters and setters.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class WorkPlanSendReply implements Serializable {

	/**
	 * The int fields start at 0 and the String times at null, so a freshly built instance reads as
	 * zero counts with no times.
	 */
	private int isRead;
	private String lastReplyTime;
	private String nickName;
	private String readTime;
	private int replyUnreadCount;
	private String smallPortrait;

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public String getLastReplyTime() {
		return lastReplyTime;
	}

	public void setLastReplyTime(String lastReplyTime) {
		this.lastReplyTime = lastReplyTime;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getReadTime() {
		return readTime;
	}

	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}

	public int getReplyUnreadCount() {
		return replyUnreadCount;
	}

	public void setReplyUnreadCount(int replyUnreadCount) {
		this.replyUnreadCount = replyUnreadCount;
	}

	public String getSmallPortrait() {
		return smallPortrait;
	}

	public void setSmallPortrait(String smallPortrait) {
		this.smallPortrait = smallPortrait;
	}
}
