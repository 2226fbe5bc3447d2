/*
 * Carries a latitude and longitude pair as boxed Double values, so either coordinate can be null
 * when unset rather than defaulting to 0.0.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DeliverymanLocation implements Serializable {

	private Double latitude;
	private Double longitude;

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
}
