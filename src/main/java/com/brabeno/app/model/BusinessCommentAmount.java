/*
 * Holds one set of comment statistics as a mutable, serializable bean: each private field has a
 * plain getter and setter that store and return the value unchanged, with no validation or derived
 * values. Several totals are kept as strings, while the per-category score sums are doubles and
 * the star count is a float, so callers must parse or convert before mixing them.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class BusinessCommentAmount implements Serializable {

	private String collegeMessHallName;
	/**
	 * Stored as text, unlike the double score fields; parse it before doing arithmetic, and expect
	 * null until it is set.
	 */
	private String commentCount;
	private double environmentScoreCount;
	private String overtopStr;
	private double priceScoreCount;
	private double qualityScoreCount;
	private String score;
	private double serviceScoreCount;
	/**
	 * A float, so it holds fewer significant digits than the double fields beside it; an unset
	 * value reads as 0.0f.
	 */
	private float starCount;
	private String windowNo;

	public String getCollegeMessHallName() {
		return collegeMessHallName;
	}

	public void setCollegeMessHallName(String collegeMessHallName) {
		this.collegeMessHallName = collegeMessHallName;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public double getEnvironmentScoreCount() {
		return environmentScoreCount;
	}

	public void setEnvironmentScoreCount(double environmentScoreCount) {
		this.environmentScoreCount = environmentScoreCount;
	}

	public String getOvertopStr() {
		return overtopStr;
	}

	public void setOvertopStr(String overtopStr) {
		this.overtopStr = overtopStr;
	}

	public double getPriceScoreCount() {
		return priceScoreCount;
	}

	public void setPriceScoreCount(double priceScoreCount) {
		this.priceScoreCount = priceScoreCount;
	}

	public double getQualityScoreCount() {
		return qualityScoreCount;
	}

	public void setQualityScoreCount(double qualityScoreCount) {
		this.qualityScoreCount = qualityScoreCount;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public double getServiceScoreCount() {
		return serviceScoreCount;
	}

	public void setServiceScoreCount(double serviceScoreCount) {
		this.serviceScoreCount = serviceScoreCount;
	}

	public float getStarCount() {
		return starCount;
	}

	public void setStarCount(float starCount) {
		this.starCount = starCount;
	}

	public String getWindowNo() {
		return windowNo;
	}

	public void setWindowNo(String windowNo) {
		this.windowNo = windowNo;
	}
}
