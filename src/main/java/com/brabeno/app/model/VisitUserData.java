/*
 * Serializable bean for one visit record: access time, action, module name, display duration and a
 * total score, each a String passed through unchanged.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class VisitUserData implements Serializable {

	private String accessTime;
	private String action;
	/**
	 * displayDuration and totalScore are text with no unit or format fixed here, so callers must
	 * agree on the format before comparing or summing them.
	 */
	private String displayDuration;
	private String moduleName;
	private String totalScore;

	public String getAccessTime() {
		return accessTime;
	}

	public void setAccessTime(String accessTime) {
		this.accessTime = accessTime;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getDisplayDuration() {
		return displayDuration;
	}

	public void setDisplayDuration(String displayDuration) {
		this.displayDuration = displayDuration;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}
}
