/*
 * Describes one record tied to a dictionary entry through dictionaryId. It carries two User
 * references (user and authUser), an int authStatus, timestamps, newContent, images and image
 * URLs. Its history field lists further DictionaryAuth objects, so records nest inside one
 * another, and Java serialization follows the whole graph. There is no logic beyond field access.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class DictionaryAuth implements Serializable {

	private String id;
	/**
	 * authStatus is a primitive int that defaults to 0; the class defines no constants for its
	 * values.
	 */
	private int authStatus;
	private String authTime;
	/**
	 * user and userId are independent fields; nothing links userId to the user reference.
	 */
	private User authUser;
	private String collegeId;
	private String createTime;
	private String dictionaryId;
	/**
	 * history holds records of the same type, so the structure can nest to any depth; code that
	 * walks it recursively must stop on null lists.
	 */
	private List<DictionaryAuth> history;
	private List<ImageContainer> image;
	/**
	 * largeImageUrl and smallImageUrl sit beside the image list as separate fields, and nothing
	 * keeps them linked to it.
	 */
	private String largeImageUrl;
	private String name;
	private String newContent;
	private String smallImageUrl;
	private String type;
	private String typeName;
	private User user;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}

	public String getAuthTime() {
		return authTime;
	}

	public void setAuthTime(String authTime) {
		this.authTime = authTime;
	}

	public User getAuthUser() {
		return authUser;
	}

	public void setAuthUser(User authUser) {
		this.authUser = authUser;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDictionaryId() {
		return dictionaryId;
	}

	public void setDictionaryId(String dictionaryId) {
		this.dictionaryId = dictionaryId;
	}

	public List<DictionaryAuth> getHistory() {
		return history;
	}

	public void setHistory(List<DictionaryAuth> history) {
		this.history = history;
	}

	public List<ImageContainer> getImage() {
		return image;
	}

	public void setImage(List<ImageContainer> image) {
		this.image = image;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNewContent() {
		return newContent;
	}

	public void setNewContent(String newContent) {
		this.newContent = newContent;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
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
