/*
 * Carries a reply: sender and receiver ids, the group and module it belongs to, and its content as
 * text plus image, video and voice URLs. It holds data only; which content fields are filled for a
 * given reply is left to whoever builds it.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Reply implements Serializable {

	private String groupId;
	/**
	 * groupType and moduleCode are ints that default to 0, so an unset value reads the same as an
	 * explicit 0.
	 */
	private int groupType;
	/**
	 * Media is referenced only by URL strings; the bean stores no file data, and each URL is null
	 * until set.
	 */
	private String largeImageUrl;
	private int moduleCode;
	private String moduleId;
	private String receivedUserId;
	private String sentUserId;
	private String smallImageUrl;
	/**
	 * text can be set alongside any of the media URLs; nothing here requires exactly one kind of
	 * content.
	 */
	private String text;
	private String videoImageUrl;
	private String videoUrl;
	private String voiceUrl;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public int getGroupType() {
		return groupType;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

	public int getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(int moduleCode) {
		this.moduleCode = moduleCode;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getReceivedUserId() {
		return receivedUserId;
	}

	public void setReceivedUserId(String receivedUserId) {
		this.receivedUserId = receivedUserId;
	}

	public String getSentUserId() {
		return sentUserId;
	}

	public void setSentUserId(String sentUserId) {
		this.sentUserId = sentUserId;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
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

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
}
