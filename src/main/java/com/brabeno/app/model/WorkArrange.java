/*
 * Holds one work arrangement as Serializable plain fields with a getter and setter each, and no
 * method validates, derives or converts anything. Attached media appear twice, as arrays of
 * ImageContainer, Video and Audio objects and as single URL strings, and nothing here keeps the
 * arrays and the URLs consistent. The boolean media flag is also set on its own, apart from
 * whether any media array or URL is filled.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class WorkArrange implements Serializable {

	private String id;
	private String content;
	private String createTime;
	private String groupId;
	private ImageContainer[] image;
	private String largeImageUrl;
	/**
	 * The getter is named isMedia, the form used for boolean properties, rather than getMedia.
	 */
	private boolean media;
	private String nickName;
	/**
	 * Recipient ids held in a single String, which this class neither splits nor checks.
	 */
	private String receivedIds;
	/**
	 * Plain int counter with no lower bound, so a negative value set here is stored as is.
	 */
	private int replyUnreadCount;
	/**
	 * Send date and create time are both Strings, so any ordering or formatting is left to the
	 * caller.
	 */
	private String sendDate;
	private String smallImageUrl;
	/**
	 * Status code kept as an int; the class defines no constants for it and accepts any number.
	 */
	private int status;
	private String title;
	private String userId;
	/**
	 * The video and voice arrays are stored and returned as the same references the caller passed,
	 * not copies.
	 */
	private Video[] video;
	private String videoImageUrl;
	private String videoUrl;
	private Audio[] voice;
	private String voiceUrl;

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

	public boolean isMedia() {
		return media;
	}

	public void setMedia(boolean media) {
		this.media = media;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getReceivedIds() {
		return receivedIds;
	}

	public void setReceivedIds(String receivedIds) {
		this.receivedIds = receivedIds;
	}

	public int getReplyUnreadCount() {
		return replyUnreadCount;
	}

	public void setReplyUnreadCount(int replyUnreadCount) {
		this.replyUnreadCount = replyUnreadCount;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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

	public Video[] getVideo() {
		return video;
	}

	public void setVideo(Video[] video) {
		this.video = video;
	}

	public String getVideoImageUrl() {
		return videoImageUrl;
	}

	public void setVideoImageUrl(String videoImageUrl) {
		this.videoImageUrl = videoImageUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public Audio[] getVoice() {
		return voice;
	}

	public void setVoice(Audio[] voice) {
		this.voice = voice;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
}
