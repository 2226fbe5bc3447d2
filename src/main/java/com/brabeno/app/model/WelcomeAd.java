/*
 * Holds one welcome advertisement as Serializable fields with getters and setters: an image URL, a
 * link, a display duration, a sort number and a start and end time.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class WelcomeAd implements Serializable {

	private String id;
	/**
	 * A bare int with no unit attached here; the start and end times are Strings and are neither
	 * parsed nor compared in this class.
	 */
	private int duration;
	private String endTime;
	private String imageUrl;
	private String link;
	private int sortNo;
	private String startTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getSortNo() {
		return sortNo;
	}

	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
