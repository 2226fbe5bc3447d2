/*
 * Holds one post with an id, title, content, creation time, college, link and purpose fields, the
 * author as both a User and a userId, and its images. Images come in three independent forms: a
 * FangleImage list, an ImageContainer array and a pair of URL strings. No accessor derives one
 * form from another, so code that replaces images must update each form it relies on. Numeric
 * settings are primitive ints that read 0 until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Fangle implements Serializable {

	private String id;
	private String college;
	/**
	 * An int count that is not computed from any comment list; it changes only through
	 * setCommentCount.
	 */
	private int commentCount;
	private String content;
	private String createTime;
	/**
	 * An int that reads 0 when unset; no unit conversion or range check is applied here.
	 */
	private int editMinute;
	/**
	 * A list of FangleImage entries, independent of the image array below.
	 */
	private List<FangleImage> fangleImages;
	/**
	 * An array returned by reference, so writing an element of the returned array changes this
	 * post's images.
	 */
	private ImageContainer[] image;
	/**
	 * Not derived from image or fangleImages; setting either leaves this URL as it was, and the
	 * same holds for smallImageUrl.
	 */
	private String largeImageUrl;
	private String link;
	private String nickName;
	/**
	 * postType, top and type are separate primitive ints, each defaulting to 0, and nothing
	 * relates their values.
	 */
	private int postType;
	private String purpose;
	/**
	 * Stored next to purpose without any lookup, so the id and its name can drift apart if only
	 * one is set.
	 */
	private String purposeName;
	private String smallImageUrl;
	private String title;
	private int top;
	private int type;
	/**
	 * Kept beside userId with no check that the two agree.
	 */
	private User user;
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

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getEditMinute() {
		return editMinute;
	}

	public void setEditMinute(int editMinute) {
		this.editMinute = editMinute;
	}

	public List<FangleImage> getFangleImages() {
		return fangleImages;
	}

	public void setFangleImages(List<FangleImage> fangleImages) {
		this.fangleImages = fangleImages;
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

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getPostType() {
		return postType;
	}

	public void setPostType(int postType) {
		this.postType = postType;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getPurposeName() {
		return purposeName;
	}

	public void setPurposeName(String purposeName) {
		this.purposeName = purposeName;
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

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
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
}
