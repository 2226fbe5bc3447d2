/*
 * Holds a latitude and a longitude as primitive doubles; the no-argument constructor leaves both
 * at 0.0.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Coordinate implements Serializable {

	private double latitude;
	private double longitude;

	public Coordinate() {
	}

	/**
	 * Longitude comes first, the reverse of the field order: new Coordinate(120.5, 30.2) sets
	 * longitude 120.5 and latitude 30.2.
	 */
	public Coordinate(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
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
