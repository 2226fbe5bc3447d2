/*
 * Stores a latitude and longitude pair as two doubles behind getters and setters.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * A map point that can travel in an intent.
 */
public class SerializableLatLng implements Serializable {

	private double latitude;
	private double longitude;

	/**
	 * Leaves both coordinates at 0.0, which the getters cannot tell apart from a real point at
	 * 0,0.
	 */
	public SerializableLatLng() {
	}

	/**
	 * Argument order is latitude then longitude; both are double, so swapped arguments still
	 * compile, e.g. (31.2, 121.5) makes getLatitude() return 31.2. No range check is made on
	 * either value.
	 */
	public SerializableLatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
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
}
