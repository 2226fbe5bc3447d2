/*
 * Serializable bean summarizing one user's visits: identity and display fields (userId, nickName,
 * portrait, college), last access time, counts, times and score, and an auth status. Apart from
 * authStatus every field is a String, so numeric-looking values come in and go out as text.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class VisitUserNumber implements Serializable {

	/**
	 * Nullable Integer, unlike the int authStatus in VisitUserTime; unboxing it into an int when
	 * unset throws NullPointerException.
	 */
	private Integer authStatus;
	private String collegeId;
	private String collegeName;
	/**
	 * invalidTotalTime and validTotalTime are stored separately; no total of the two is computed
	 * here.
	 */
	private String invalidTotalTime;
	private String lastAccessTime;
	private String model;
	private String nickName;
	/**
	 * rank, totalScore and visitCount are text, so sorting them as Strings orders lexically, e.g.
	 * "10" before "9", unless they are parsed first.
	 */
	private String rank;
	private String smallPortrait;
	private String totalScore;
	private String userId;
	private String validTotalTime;
	private String visitCount;

	public Integer getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(Integer authStatus) {
		this.authStatus = authStatus;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getCollegeName() {
		return collegeName;
	}

	public void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}

	public String getInvalidTotalTime() {
		return invalidTotalTime;
	}

	public void setInvalidTotalTime(String invalidTotalTime) {
		this.invalidTotalTime = invalidTotalTime;
	}

	public String getLastAccessTime() {
		return lastAccessTime;
	}

	public void setLastAccessTime(String lastAccessTime) {
		this.lastAccessTime = lastAccessTime;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getSmallPortrait() {
		return smallPortrait;
	}

	public void setSmallPortrait(String smallPortrait) {
		this.smallPortrait = smallPortrait;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getValidTotalTime() {
		return validTotalTime;
	}

	public void setValidTotalTime(String validTotalTime) {
		this.validTotalTime = validTotalTime;
	}

	public String getVisitCount() {
		return visitCount;
	}

	public void setVisitCount(String visitCount) {
		this.visitCount = visitCount;
	}
}
