/*
 * Carries the feedback figures for one int type code, with every count held as a float.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FeedbackTypeStatistics implements Serializable {

	/**
	 * Float counts are exact only up to 16777216; above that, adding 1 may leave the value
	 * unchanged, and comparing with the int totals in FeedbackTypeStatisticsVo needs a cast.
	 */
	private float feedbackCount;
	private float officialCount;
	private float replyCount;
	private float replyRatio;
	private int type;

	public float getFeedbackCount() {
		return feedbackCount;
	}

	public void setFeedbackCount(float feedbackCount) {
		this.feedbackCount = feedbackCount;
	}

	public float getOfficialCount() {
		return officialCount;
	}

	public void setOfficialCount(float officialCount) {
		this.officialCount = officialCount;
	}

	public float getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(float replyCount) {
		this.replyCount = replyCount;
	}

	public float getReplyRatio() {
		return replyRatio;
	}

	public void setReplyRatio(float replyRatio) {
		this.replyRatio = replyRatio;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
