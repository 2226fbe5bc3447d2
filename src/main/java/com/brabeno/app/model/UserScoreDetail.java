/*
 * Serializable bean for one score entry: the action, module name, creation time and score, all
 * Strings set and returned unchanged.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserScoreDetail implements Serializable {

	private String action;
	private String createTime;
	private String moduleName;
	/**
	 * Score is text, so summing entries requires parsing each value; null marks an unset score.
	 */
	private String score;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
