/*
 * Bundles a list of per-department rows with totals over them as one serializable result. The
 * totals are separate fields, not sums taken from the list, so a caller must set both to keep them
 * in step.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class FeedbackDeptStatisticsVo implements Serializable {

	/**
	 * The setter stores the list reference itself, so later changes to the caller's list show up
	 * here too; null until set.
	 */
	private List<FeedbackDeptStatistics> deptStatistics;
	private int feedbackTotal;
	private int officialTotal;
	private int replyTotal;
	private float replyTotalRatio;

	public List<FeedbackDeptStatistics> getDeptStatistics() {
		return deptStatistics;
	}

	public void setDeptStatistics(List<FeedbackDeptStatistics> deptStatistics) {
		this.deptStatistics = deptStatistics;
	}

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
}
