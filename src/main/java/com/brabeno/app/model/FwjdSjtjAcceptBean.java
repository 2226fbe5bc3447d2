/*
 * Holds overall totals (feedback, official and reply as ints, plus a float reply ratio) and a list
 * of per-name rows kept in the nested AcceptEfficiencysBean. Nothing here is computed: each value
 * is stored exactly as set, and no total is summed from the rows.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class FwjdSjtjAcceptBean implements Serializable {

	/**
	 * Null until set; the getter returns the stored list itself, so a caller's changes show here.
	 */
	private List<AcceptEfficiencysBean> acceptEfficiencys;
	private int feedbackTotal;
	private int officialTotal;
	private int replyTotal;
	/**
	 * Stored as given and never derived from replyTotal or feedbackTotal, so a caller changing a
	 * count must set the ratio as well.
	 */
	private float replyTotalRatio;

	public List<AcceptEfficiencysBean> getAcceptEfficiencys() {
		return acceptEfficiencys;
	}

	public void setAcceptEfficiencys(List<AcceptEfficiencysBean> acceptEfficiencys) {
		this.acceptEfficiencys = acceptEfficiencys;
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

	/**
	 * One row of the list; unlike the outer totals its counts are floats, so a count of 3 is held
	 * as 3.0f.
	 */
	public static class AcceptEfficiencysBean implements Serializable {

		private float feedbackCount;
		private String name;
		private float officialCount;
		private float replyCount;
		/**
		 * Stored as given; nothing checks it against replyCount and feedbackCount.
		 */
		private float replyRatio;

		public float getFeedbackCount() {
			return feedbackCount;
		}

		public void setFeedbackCount(float feedbackCount) {
			this.feedbackCount = feedbackCount;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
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
	}
}
