/*
 * Wraps a FeedbackBean with its own id, creation time, sending User, an int status and a transfer
 * flag. The wrapped feedback is held by reference, so changes made through getFeedback show in
 * every holder of that same object.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FeedbackAcceptBean implements Serializable {

	private String id;
	private String createTime;
	private FeedbackBean feedback;
	private User sentUser;
	/**
	 * Separate from the wrapped feedback's own status field; setting one leaves the other
	 * unchanged.
	 */
	private int status;
	/**
	 * Defaults to false until set.
	 */
	private boolean transfer;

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

	public FeedbackBean getFeedback() {
		return feedback;
	}

	public void setFeedback(FeedbackBean feedback) {
		this.feedback = feedback;
	}

	public User getSentUser() {
		return sentUser;
	}

	public void setSentUser(User sentUser) {
		this.sentUser = sentUser;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isTransfer() {
		return transfer;
	}

	public void setTransfer(boolean transfer) {
		this.transfer = transfer;
	}
}
