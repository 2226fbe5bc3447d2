/*
 * Stores one entry with title, content, date, college, range and type text, an image array with
 * two URL strings, and counters for comments, likes and shares. It keeps eRange and eventRange,
 * and eType and eventType, as separate fields with separate accessors, so writing one never
 * changes the other. The counters are primitive ints that read 0 when unset, and nothing here
 * keeps them in step with any list.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Memorabilia implements Serializable {

	private String id;
	private String college;
	private String collegeName;
	private int commentCount;
	private String content;
	private String date;
	private String eRange;
	private String eType;
	private String eventRange;
	private String eventType;
	/**
	 * getImage and setImage pass the array reference itself, so a caller writing into the returned
	 * array changes this object; a null array stays null.
	 */
	private ImageContainer[] image;
	/**
	 * Held as text, not a boolean, so any test on it is a string comparison.
	 */
	private String isCollegeEvent;
	/**
	 * An int rather than a boolean, so any value is accepted and callers interpret it.
	 */
	private int isLiked;
	/**
	 * Stored separately from the image array and from smallImageUrl; nothing fills one from
	 * another.
	 */
	private String largeImageUrl;
	private int likeCount;
	private int shareCount;
	private String smallImageUrl;
	private String title;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public String getCollegeName() {
		return collegeName;
	}

	public void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String geteRange() {
		return eRange;
	}

	public void setERange(String eRange) {
		this.eRange = eRange;
	}

	public String geteType() {
		return eType;
	}

	public void setEType(String eType) {
		this.eType = eType;
	}

	public String getEventRange() {
		return eventRange;
	}

	public void setEventRange(String eventRange) {
		this.eventRange = eventRange;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public ImageContainer[] getImage() {
		return image;
	}

	public void setImage(ImageContainer[] image) {
		this.image = image;
	}

	public String getIsCollegeEvent() {
		return isCollegeEvent;
	}

	public void setIsCollegeEvent(String isCollegeEvent) {
		this.isCollegeEvent = isCollegeEvent;
	}

	public int getIsLiked() {
		return isLiked;
	}

	public void setIsLiked(int isLiked) {
		this.isLiked = isLiked;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
