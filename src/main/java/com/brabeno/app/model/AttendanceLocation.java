/*
 * Holds an address, a latitude and longitude pair, and a time string for one location.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class AttendanceLocation implements Serializable {

	private String address;
	/**
	 * Primitive doubles default to 0.0, so an unset coordinate cannot be told apart from a real
	 * 0.0 by reading this object alone.
	 */
	private double latitude;
	private double longitude;
	private String time;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
