/*
 * Holds a homework record: text fields, a group id and an author userId, a nickName, one nested
 * HomeworkUser, and several counts. Images are kept both as an ImageContainer array and as large
 * and small URL strings. Nothing is computed here; counts, images and the nested user are stored
 * exactly as given.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Homework implements Serializable {

	private String id;
	private String content;
	private String createTime;
	private String groupId;
	private HomeworkUser homeworkUser;
	/**
	 * The getter returns this array itself, not a copy.
	 */
	private ImageContainer[] image;
	private String largeImageUrl;
	/**
	 * Stored apart from userId; nothing checks that it matches the user that id names.
	 */
	private String nickName;
	/**
	 * readCount, replyCount and unreadCount are Strings while replyUnreadCount is an int, so these
	 * counts need parsing before they can be compared or added.
	 */
	private String readCount;
	/**
	 * A single String rather than a list; any separator inside it is not handled here.
	 */
	private String receivedIds;
	private String replyCount;
	/**
	 * HomeworkUser carries its own replyUnreadCount; the two are separate fields and neither
	 * updates the other.
	 */
	private int replyUnreadCount;
	private String smallImageUrl;
	private String title;
	private String unreadCount;
	private String userId;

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

	public HomeworkUser getHomeworkUser() {
		return homeworkUser;
	}

	public void setHomeworkUser(HomeworkUser homeworkUser) {
		this.homeworkUser = homeworkUser;
	}

	public ImageContainer[] getImage() {
		return image;
	}

	public void setImage(ImageContainer[] image) {
		this.image = image;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getReadCount() {
		return readCount;
	}

	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}

	public String getReceivedIds() {
		return receivedIds;
	}

	public void setReceivedIds(String receivedIds) {
		this.receivedIds = receivedIds;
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

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(String unreadCount) {
		this.unreadCount = unreadCount;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
