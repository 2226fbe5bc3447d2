/*
 * Serializable record of one month's high and low figures with a sample size, every field held as
 * text.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ConsumptionLevel implements Serializable {

	/**
	 * high, low and sampleSize are strings; nothing here parses or compares them, so a caller that
	 * needs numbers, or checks high against low, does that itself.
	 */
	private String high;
	private String low;
	/**
	 * month and yearMonthValue are set separately and never checked against each other.
	 */
	private String month;
	private String sampleSize;
	private String yearMonthValue;

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public String getLow() {
		return low;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getSampleSize() {
		return sampleSize;
	}

	public void setSampleSize(String sampleSize) {
		this.sampleSize = sampleSize;
	}

	public String getYearMonthValue() {
		return yearMonthValue;
	}

	public void setYearMonthValue(String yearMonthValue) {
		this.yearMonthValue = yearMonthValue;
	}
}
