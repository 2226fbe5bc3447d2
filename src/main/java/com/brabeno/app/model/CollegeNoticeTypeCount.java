/*
 * Pairs a ConfigDetail with a count; both stay null until their setters run.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeNoticeTypeCount implements Serializable {

	private ConfigDetail configDetail;
	/**
	 * The count is kept as text and nothing here parses it, so a caller converts it before any
	 * arithmetic.
	 */
	private String count;

	public ConfigDetail getConfigDetail() {
		return configDetail;
	}

	public void setConfigDetail(ConfigDetail configDetail) {
		this.configDetail = configDetail;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
