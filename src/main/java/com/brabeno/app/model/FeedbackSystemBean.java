/*
 * Stores one college's set of switches and keywords: four boolean flags plus a keyword string and
 * a keyword list, with plain getters and setters.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class FeedbackSystemBean implements Serializable {

	private String id;
	private String collegeId;
	/**
	 * Boolean flags default to false, so a new object has every switch off until set.
	 */
	private boolean enablePush;
	/**
	 * Both keyword and keywordList are kept; nothing here splits the string into the list or joins
	 * the list back, so a caller that changes one must update the other.
	 */
	private String keyword;
	private List<String> keywordList;
	private boolean needCheck;
	private boolean officialReply;
	private boolean whetherFollowUp;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public boolean isEnablePush() {
		return enablePush;
	}

	public void setEnablePush(boolean enablePush) {
		this.enablePush = enablePush;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public List<String> getKeywordList() {
		return keywordList;
	}

	public void setKeywordList(List<String> keywordList) {
		this.keywordList = keywordList;
	}

	public boolean isNeedCheck() {
		return needCheck;
	}

	public void setNeedCheck(boolean needCheck) {
		this.needCheck = needCheck;
	}

	public boolean isOfficialReply() {
		return officialReply;
	}

	public void setOfficialReply(boolean officialReply) {
		this.officialReply = officialReply;
	}

	public boolean isWhetherFollowUp() {
		return whetherFollowUp;
	}

	public void setWhetherFollowUp(boolean whetherFollowUp) {
		this.whetherFollowUp = whetherFollowUp;
	}
}
