/*
 * Describes one entry with a name, description, sex, like data and images, linked to a college and
 * a user. Images appear twice: as an array of ImageContainer and as separate large and small URL
 * strings, each set on its own.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Beauty implements Serializable {

	private String id;
	private String collegeId;
	private String description;
	/**
	 * An array, unlike the List used for images in Business. getImage returns the array itself, so
	 * writes to its elements change this object.
	 */
	private ImageContainer[] image;
	/**
	 * isLiked and likeCount are independent ints; nothing here updates the count when the flag
	 * changes.
	 */
	private int isLiked;
	private String largeImageUrl;
	private int likeCount;
	private String name;
	private int sex;
	private String smallImageUrl;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ImageContainer[] getImage() {
		return image;
	}

	public void setImage(ImageContainer[] image) {
		this.image = image;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
