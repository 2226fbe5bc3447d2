/*
 * Serializable bean for one feedback entry: the feedback text, an answer with its own time, a
 * creation time, ids and an embedded User, all stored and returned as set without conversion.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserFeedback implements Serializable {

	private String id;
	private String answer;
	private String answerTime;
	private String businessId;
	private String createTime;
	private String feedback;
	/**
	 * Declared as String, so a numeric value arrives as text and must be parsed before comparing
	 * or adding.
	 */
	private String mineCount;
	/**
	 * Embedded object kept alongside userId, and nothing keeps the two consistent; Java
	 * serialization of this bean also writes the User object graph, which then must be
	 * Serializable itself.
	 */
	private User user;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getAnswerTime() {
		return answerTime;
	}

	public void setAnswerTime(String answerTime) {
		this.answerTime = answerTime;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getFeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public String getMineCount() {
		return mineCount;
	}

	public void setMineCount(String mineCount) {
		this.mineCount = mineCount;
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
