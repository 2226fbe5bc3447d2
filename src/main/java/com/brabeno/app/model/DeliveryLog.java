/*
 * Serializable record of one log entry: a message, a time string and optional coordinates.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DeliveryLog implements Serializable {

	/**
	 * Boxed Double, so an entry without a position keeps null here; unboxing such a value into a
	 * double throws NullPointerException.
	 */
	private Double latitude;
	private String log;
	private String logTime;
	private Double longitude;

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public String getLogTime() {
		return logTime;
	}

	public void setLogTime(String logTime) {
		this.logTime = logTime;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
}
