/*
 * Describes one reply item: its id and creation time, the group and module it belongs to, its
 * sender, and its text, images, videos and voice clips. Media arrive as lists of ImageContainer,
 * Video and Voice objects, whereas Reply carries single URL strings.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class ReplyItem implements Serializable {

	private String id;
	private String createTime;
	private String groupId;
	/**
	 * Each media list starts null until set, and the getters return the stored list itself, so
	 * edits by a caller change this item.
	 */
	private List<ImageContainer> image;
	private String moduleId;
	/**
	 * The sender appears three ways (sentUserId, a full User in sentUser, and the separate
	 * nickName and smallPortrait strings); nothing here keeps them in step.
	 */
	private String nickName;
	private User sentUser;
	private String sentUserId;
	private String smallPortrait;
	private String text;
	private List<Video> video;
	/**
	 * videoImageUrl is a single String held beside the video list, not inside it.
	 */
	private String videoImageUrl;
	private List<Voice> voice;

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

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public List<ImageContainer> getImage() {
		return image;
	}

	public void setImage(List<ImageContainer> image) {
		this.image = image;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public User getSentUser() {
		return sentUser;
	}

	public void setSentUser(User sentUser) {
		this.sentUser = sentUser;
	}

	public String getSentUserId() {
		return sentUserId;
	}

	public void setSentUserId(String sentUserId) {
		this.sentUserId = sentUserId;
	}

	public String getSmallPortrait() {
		return smallPortrait;
	}

	public void setSmallPortrait(String smallPortrait) {
		this.smallPortrait = smallPortrait;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public List<Video> getVideo() {
		return video;
	}

	public void setVideo(List<Video> video) {
		this.video = video;
	}

	public String getVideoImageUrl() {
		return videoImageUrl;
	}

	public void setVideoImageUrl(String videoImageUrl) {
		this.videoImageUrl = videoImageUrl;
	}

	public List<Voice> getVoice() {
		return voice;
	}

	public void setVoice(List<Voice> voice) {
		this.voice = voice;
	}
}
