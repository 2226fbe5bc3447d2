/*
 * Carries one service's feedback figures as a serializable bean: a service id, a name, three int
 * counts and a float ratio, each with a plain getter and setter.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FeedbackServiceStatistics implements Serializable {

	private int feedbackCount;
	private String name;
	private int officialCount;
	private int replyCount;
	/**
	 * Kept as given rather than derived from the counts; as a float it holds about seven
	 * significant digits, so 1/3 reads back as 0.33333334.
	 */
	private float replyRatio;
	private String serviceId;

	public int getFeedbackCount() {
		return feedbackCount;
	}

	public void setFeedbackCount(int feedbackCount) {
		this.feedbackCount = feedbackCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOfficialCount() {
		return officialCount;
	}

	public void setOfficialCount(int officialCount) {
		this.officialCount = officialCount;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public float getReplyRatio() {
		return replyRatio;
	}

	public void setReplyRatio(float replyRatio) {
		this.replyRatio = replyRatio;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
}
