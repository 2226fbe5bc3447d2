/*
 * Serializable pair of an int code and an int count, with no logic; both read 0 until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ActivitySurveyStatisticsMap implements Serializable {

	private int code;
	private int codeCount;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getCodeCount() {
		return codeCount;
	}

	public void setCodeCount(int codeCount) {
		this.codeCount = codeCount;
	}
}
