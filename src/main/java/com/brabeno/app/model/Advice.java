/*
 * Serializable bean for one advice entry with its author, type and any reply, as plain fields with
 * no logic.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Advice implements Serializable {

	private String id;
	private String advice;
	private String createTime;
	private String model;
	/**
	 * A boolean beside replyContent; nothing here keeps the flag and the text consistent.
	 */
	private boolean reply;
	private String replyContent;
	/**
	 * An int type carried beside a typeName string and set independently; AdviceTypeCountVo holds
	 * its type as a string instead.
	 */
	private int type;
	private String typeName;
	/**
	 * Author object held beside userId with no link kept between them.
	 */
	private User user;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAdvice() {
		return advice;
	}

	public void setAdvice(String advice) {
		this.advice = advice;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	/**
	 * Bean-style getter for the boolean reply flag.
	 */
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
