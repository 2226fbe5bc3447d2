/*
 * Represents an entry with a name, type, content, images and a favourite flag, plus approval
 * records: a list of DictionaryAuth history items and a single lastApprove. Every accessor simply
 * stores or returns a field, so nothing keeps lastApprove within history or keeps collegeId
 * consistent with those records.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Dictionary implements Serializable {

	private String id;
	private String authTime;
	private String collegeId;
	private String content;
	private String createTime;
	/**
	 * edit is a primitive boolean with an is-prefixed getter, as the JavaBeans convention uses for
	 * booleans, and it defaults to false.
	 */
	private boolean edit;
	/**
	 * history and image are held by reference, so they are null until set and shared with callers.
	 */
	private List<DictionaryAuth> history;
	private List<ImageContainer> image;
	/**
	 * isFavorite is an int, not a boolean, so it defaults to 0 and accepts any integer.
	 */
	private int isFavorite;
	private DictionaryAuth lastApprove;
	private String name;
	private String type;
	private String typeName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAuthTime() {
		return authTime;
	}

	public void setAuthTime(String authTime) {
		this.authTime = authTime;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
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

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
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

	public int getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(int isFavorite) {
		this.isFavorite = isFavorite;
	}

	public DictionaryAuth getLastApprove() {
		return lastApprove;
	}

	public void setLastApprove(DictionaryAuth lastApprove) {
		this.lastApprove = lastApprove;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
}
