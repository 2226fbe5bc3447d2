/*
 * Describes one campus centre point: an id, the campus name, the owning college id, a creator
 * string and a latitude and longitude pair. All fields have plain accessors with no checks; the
 * two coordinates default to 0.0, so an unset centre reads as the point 0.0, 0.0.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CampusTourSchoolCenter implements Serializable {

	private String id;
	private String campusName;
	private String collegeId;
	private String creator;
	private double latitude;
	private double longitude;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCampusName() {
		return campusName;
	}

	public void setCampusName(String campusName) {
		this.campusName = campusName;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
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
