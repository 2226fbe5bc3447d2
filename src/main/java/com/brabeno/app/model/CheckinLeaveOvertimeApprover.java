/*
 * Holds one approver's entry in an approval chain: the decision as an int status, the reason
 * given, the update time as text and the User who approved. It has no behavior beyond its
 * accessors.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CheckinLeaveOvertimeApprover implements Serializable {

	private String id;
	/**
	 * A primitive int, so an entry that was never decided reads 0.
	 */
	private int approveStatus;
	private String nickName;
	private String reason;
	private String updateTime;
	private User user;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(int approveStatus) {
		this.approveStatus = approveStatus;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
