package com.brabeno.app.model;

import java.io.Serializable;

public class BusinessCommentAmount implements Serializable {

	private String collegeMessHallName;
	private String commentCount;
	private float environmentScoreCount;
	private String overtopStr;
	private float priceScoreCount;
	private float qualityScoreCount;
	private String score;
	private float serviceScoreCount;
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

	public float getEnvironmentScoreCount() {
		return environmentScoreCount;
	}

	public void setEnvironmentScoreCount(float environmentScoreCount) {
		this.environmentScoreCount = environmentScoreCount;
	}

	public String getOvertopStr() {
		return overtopStr;
	}

	public void setOvertopStr(String overtopStr) {
		this.overtopStr = overtopStr;
	}

	public float getPriceScoreCount() {
		return priceScoreCount;
	}

	public void setPriceScoreCount(float priceScoreCount) {
		this.priceScoreCount = priceScoreCount;
	}

	public float getQualityScoreCount() {
		return qualityScoreCount;
	}

	public void setQualityScoreCount(float qualityScoreCount) {
		this.qualityScoreCount = qualityScoreCount;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public float getServiceScoreCount() {
		return serviceScoreCount;
	}

	public void setServiceScoreCount(float serviceScoreCount) {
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
