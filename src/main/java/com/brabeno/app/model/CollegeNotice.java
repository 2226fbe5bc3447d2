/*
 * Holds one notice entry for a college with plain accessors: the notice's id, the college's
 * collegeId and collegeName, a title, content, link, creation time as text and the posting userId.
 * It also carries the int fields type, postType and ifTop, a typeName, and a list of
 * CollegeNoticeImage entries. collegeId and collegeName are stored side by side, as are type and
 * typeName, and nothing here keeps either pair consistent.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CollegeNotice implements Serializable {

	private String id;
	private String collegeId;
	private String collegeName;
	/**
	 * The getter returns the stored list itself, so an image added through it changes this notice;
	 * the list is null until set.
	 */
	private List<CollegeNoticeImage> collegeNoticeImageList;
	private String content;
	/**
	 * The creation time is text, so ordering notices by it depends on the string format used.
	 */
	private String createTime;
	/**
	 * An int rather than a boolean, and it reads 0 until set.
	 */
	private int ifTop;
	private String link;
	private int postType;
	private String title;
	private int type;
	private String typeName;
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

	public String getCollegeName() {
		return collegeName;
	}

	public void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}

	public List<CollegeNoticeImage> getCollegeNoticeImageList() {
		return collegeNoticeImageList;
	}

	public void setCollegeNoticeImageList(List<CollegeNoticeImage> collegeNoticeImageList) {
		this.collegeNoticeImageList = collegeNoticeImageList;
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

	public int getIfTop() {
		return ifTop;
	}

	public void setIfTop(int ifTop) {
		this.ifTop = ifTop;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getPostType() {
		return postType;
	}

	public void setPostType(int postType) {
		this.postType = postType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
