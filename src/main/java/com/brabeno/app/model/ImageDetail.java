/*
 * Holds metadata for one image: id, url, description, owner userId, creation time, an int type,
 * and width and height strings.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ImageDetail implements Serializable {

	private String id;
	private String createTime;
	private String description;
	/**
	 * Height and width are Strings, so sizing math needs a parse first: "640" and "480" give a
	 * ratio of 640/480 ≈ 1.33 only after conversion, and a non-numeric value is not rejected here.
	 */
	private String height;
	/**
	 * An int code defaulting to 0; its values are not defined in this class.
	 */
	private int type;
	private String url;
	private String userId;
	private String width;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}
}
