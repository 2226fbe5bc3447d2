/*
 * Holds the sender's summary of one sent work plan as Serializable fields with getters and
 * setters, including read, unread and reply counts.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class WorkPlanSend implements Serializable {

	private String id;
	private String content;
	private String createTime;
	private String groupId;
	private boolean media;
	/**
	 * readCount, replyCount and unReadCount are Strings, not ints, so arithmetic or comparison on
	 * them needs parsing first, and a non-numeric value fails at that point rather than here.
	 */
	private String readCount;
	private String replyCount;
	/**
	 * Unlike the other counts this one is an int, so it reads 0 instead of null when it was never
	 * set.
	 */
	private int replyUnreadCount;
	private String title;
	private String unReadCount;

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

	public boolean isMedia() {
		return media;
	}

	public void setMedia(boolean media) {
		this.media = media;
	}

	public String getReadCount() {
		return readCount;
	}

	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}

	public String getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}

	public int getReplyUnreadCount() {
		return replyUnreadCount;
	}

	public void setReplyUnreadCount(int replyUnreadCount) {
		this.replyUnreadCount = replyUnreadCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUnReadCount() {
		return unReadCount;
	}

	public void setUnReadCount(String unReadCount) {
		this.unReadCount = unReadCount;
	}
}
