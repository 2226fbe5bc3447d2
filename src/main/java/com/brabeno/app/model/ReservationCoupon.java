package com.brabeno.app.model;

import java.io.Serializable;

/**
 * The coupon used for a reservation; filled from a Coupon by a JSON round trip, which carries the id.
 */
public class ReservationCoupon implements Serializable {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
