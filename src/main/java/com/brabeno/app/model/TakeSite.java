/*
 * Serializable holder for one site record, with an id, a name, a location name and a numeric
 * distance, each read and written through a plain getter and setter with no checks or conversion.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class TakeSite implements Serializable {

	private String id;
	/**
	 * A new object holds 0.0 here until setDistance is called, so a real zero cannot be told apart
	 * from an unset value.
	 */
	private double distance;
	private String locationName;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
