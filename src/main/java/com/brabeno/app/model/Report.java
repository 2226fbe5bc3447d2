/*
 * Carries one report: who filed it and under which college, the module it concerns, its type,
 * cause and description, attached images, and whether and how it was answered. The answer is
 * stored on the same object through the reply flag, replyContent and replyTime.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Report implements Serializable {

	private String id;
	private String collegeId;
	private String createTime;
	private String description;
	/**
	 * image is an array, and getImage returns that same array, so writing into its elements
	 * changes this Report; it stays null until set.
	 */
	private ImageContainer[] image;
	/**
	 * largeImageUrl and smallImageUrl are separate strings beside the image array; nothing here
	 * derives one from the other.
	 */
	private String largeImageUrl;
	private int moduleCode;
	private String moduleId;
	/**
	 * The boolean reply defaults to false; its getter is named isReply, the JavaBeans form for
	 * boolean properties, so the property name stays reply.
	 */
	private boolean reply;
	private String replyContent;
	private String replyTime;
	/**
	 * reportCause and reportType are plain ints that default to 0, with no range check here.
	 */
	private int reportCause;
	private int reportType;
	private String smallImageUrl;
	private User user;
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

	public boolean isReply() {
		return reply;
	}

	public void setReply(boolean reply) {
		this.reply = reply;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public int getReportCause() {
		return reportCause;
	}

	public void setReportCause(int reportCause) {
		this.reportCause = reportCause;
	}

	public int getReportType() {
		return reportType;
	}

	public void setReportType(int reportType) {
		this.reportType = reportType;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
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
