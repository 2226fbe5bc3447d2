/*
 * Holds reply statistics for one department: its id and name plus replyCount and replyMinute.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FeedbackDeptReplyEfficiency implements Serializable {

	private String deptId;
	private String name;
	/**
	 * A float, so whole numbers above 16,777,216 are not all exact; for example, 16,777,217 is
	 * stored as 16,777,216.
	 */
	private float replyCount;
	/**
	 * Also a float, so fractional minutes such as 2.5 are kept as they are.
	 */
	private float replyMinute;

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(float replyCount) {
		this.replyCount = replyCount;
	}

	public float getReplyMinute() {
		return replyMinute;
	}

	public void setReplyMinute(float replyMinute) {
		this.replyMinute = replyMinute;
	}
}
