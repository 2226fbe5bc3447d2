/*
 * Serializable bean for one member record that ties a user, as an object and as an id, to a post
 * id, with status fields and no logic.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ActivityMember implements Serializable {

	private String id;
	/**
	 * Boxed, as is inviteStatus, so both stay null until set; unboxing a null throws
	 * NullPointerException.
	 */
	private Integer approveStatus;
	private String createTime;
	private Integer inviteStatus;
	/**
	 * A plain int, so it reads 0 when never set.
	 */
	private int isFriend;
	private String phone;
	private String postId;
	/**
	 * Set independently of userId; nothing here keeps the two in agreement.
	 */
	private User user;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * May return null; check before comparing with an int.
	 */
	public Integer getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(Integer approveStatus) {
		this.approveStatus = approveStatus;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public Integer getInviteStatus() {
		return inviteStatus;
	}

	public void setInviteStatus(Integer inviteStatus) {
		this.inviteStatus = inviteStatus;
	}

	public int getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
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
