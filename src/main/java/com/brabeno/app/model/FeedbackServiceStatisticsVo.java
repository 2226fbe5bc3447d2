/*
 * Groups per-service rows with overall totals as one serializable result. The totals are their own
 * fields and are not summed from serviceStatistics here, so whoever fills the object keeps the two
 * in step.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class FeedbackServiceStatisticsVo implements Serializable {

	private int feedbackTotal;
	private int officialTotal;
	private int replyTotal;
	private float replyTotalRatio;
	/**
	 * The setter keeps the caller's list reference, so edits made to that list afterwards are
	 * visible through the getter; null until set.
	 */
	private List<FeedbackServiceStatistics> serviceStatistics;

	public int getFeedbackTotal() {
		return feedbackTotal;
	}

	public void setFeedbackTotal(int feedbackTotal) {
		this.feedbackTotal = feedbackTotal;
	}

	public int getOfficialTotal() {
		return officialTotal;
	}

	public void setOfficialTotal(int officialTotal) {
		this.officialTotal = officialTotal;
	}

	public int getReplyTotal() {
		return replyTotal;
	}

	public void setReplyTotal(int replyTotal) {
		this.replyTotal = replyTotal;
	}

	public float getReplyTotalRatio() {
		return replyTotalRatio;
	}

	public void setReplyTotalRatio(float replyTotalRatio) {
		this.replyTotalRatio = replyTotalRatio;
	}

	public List<FeedbackServiceStatistics> getServiceStatistics() {
		return serviceStatistics;
	}

	public void setServiceStatistics(List<FeedbackServiceStatistics> serviceStatistics) {
		this.serviceStatistics = serviceStatistics;
	}
}
