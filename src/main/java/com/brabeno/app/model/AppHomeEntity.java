/*
 * Serializable bundle of a CollegeNoticeAndTypeCount, two lists of CollegeModuleSet (moduleHead
 * and moduleList), and arrays of FeedbackBean, FleaMarketBean, LostBean and Repair. Getters return
 * the stored array or list itself, not a copy, and setters keep the caller's one. Changing an
 * element through either side therefore changes it here.
 */
package com.brabeno.app.model;

import com.brabeno.app.activity.Lost.LostBean;

import java.io.Serializable;
import java.util.List;

public class AppHomeEntity implements Serializable {

	private CollegeNoticeAndTypeCount collegeNoticeAndTypeCount;
	/**
	 * These are arrays, while the module sets are Lists. An unset array reads as null, not empty,
	 * so looping over it without a null check throws NullPointerException.
	 */
	private FeedbackBean[] feedbacks;
	private FleaMarketBean[] fleaMarkets;
	private LostBean[] losts;
	private List<CollegeModuleSet> moduleHead;
	private List<CollegeModuleSet> moduleList;
	private Repair[] repairs;

	public CollegeNoticeAndTypeCount getCollegeNoticeAndTypeCount() {
		return collegeNoticeAndTypeCount;
	}

	public void setCollegeNoticeAndTypeCount(CollegeNoticeAndTypeCount collegeNoticeAndTypeCount) {
		this.collegeNoticeAndTypeCount = collegeNoticeAndTypeCount;
	}

	public FeedbackBean[] getFeedbacks() {
		return feedbacks;
	}

	public void setFeedbacks(FeedbackBean[] feedbacks) {
		this.feedbacks = feedbacks;
	}

	public FleaMarketBean[] getFleaMarkets() {
		return fleaMarkets;
	}

	public void setFleaMarkets(FleaMarketBean[] fleaMarkets) {
		this.fleaMarkets = fleaMarkets;
	}

	public LostBean[] getLosts() {
		return losts;
	}

	public void setLosts(LostBean[] losts) {
		this.losts = losts;
	}

	public List<CollegeModuleSet> getModuleHead() {
		return moduleHead;
	}

	public void setModuleHead(List<CollegeModuleSet> moduleHead) {
		this.moduleHead = moduleHead;
	}

	public List<CollegeModuleSet> getModuleList() {
		return moduleList;
	}

	public void setModuleList(List<CollegeModuleSet> moduleList) {
		this.moduleList = moduleList;
	}

	public Repair[] getRepairs() {
		return repairs;
	}

	public void setRepairs(Repair[] repairs) {
		this.repairs = repairs;
	}
}
