/*
 * Holds one record of a user's choice on a vote as Serializable fields with getters and setters.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class VoteRecord implements Serializable {

	private String id;
	/**
	 * All chosen item ids are held in one String, and this class does no splitting or parsing of
	 * it.
	 */
	private String choseItemIds;
	private String createTime;
	/**
	 * An Integer rather than an int, so unlike the int fields elsewhere it stays null when no
	 * value was set.
	 */
	private Integer sex;
	private User user;
	private String userId;
	private String voteId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChoseItemIds() {
		return choseItemIds;
	}

	public void setChoseItemIds(String choseItemIds) {
		this.choseItemIds = choseItemIds;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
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

	public String getVoteId() {
		return voteId;
	}

	public void setVoteId(String voteId) {
		this.voteId = voteId;
	}
}
