package com.brabeno.app.model;

import java.io.Serializable;

/**
 * The discount card used for a reservation; filled from a BusinessCard by a JSON round trip, which carries the id.
 */
public class ReservationCard implements Serializable {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
