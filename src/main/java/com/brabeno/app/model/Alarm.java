/*
 * Holds one alarm record: position, description, status and type, the reporting user, and media
 * given both as arrays of container objects and as single URL strings, all as plain serializable
 * fields with no logic.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Alarm implements Serializable {

	private String id;
	private String address;
	private String createTime;
	private String description;
	/**
	 * A ready-made string, separate from latitude and longitude; nothing here computes it from
	 * them.
	 */
	private String distancePresentation;
	/**
	 * Image, video and voice media are each an array here, with separate URL strings beside them
	 * that the setters do not keep in step.
	 */
	private ImageContainer[] image;
	private String largeImageUrl;
	/**
	 * Defaults to 0.0 when unset, which is a valid coordinate, so an unset position cannot be told
	 * from a real one at 0.0.
	 */
	private double latitude;
	private double longitude;
	private String nickName;
	private String smallImageUrl;
	private String smallPortrait;
	/**
	 * Status and type are plain ints that read 0 when never set; no range is checked.
	 */
	private int status;
	private int type;
	/**
	 * Set independently of userId.
	 */
	private User user;
	private String userId;
	private Video[] video;
	private String videoImageUrl;
	private String videoUrl;
	/**
	 * Holds Audio objects, paired with the single voiceUrl string.
	 */
	private Audio[] voice;
	private String voiceUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDistancePresentation() {
		return distancePresentation;
	}

	public void setDistancePresentation(String distancePresentation) {
		this.distancePresentation = distancePresentation;
	}

	/**
	 * Returns the stored array itself; the video and voice getters do the same.
	 */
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

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getSmallPortrait() {
		return smallPortrait;
	}

	public void setSmallPortrait(String smallPortrait) {
		this.smallPortrait = smallPortrait;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * May return null, as may the other array getters, since no field is given a starting value.
	 */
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
