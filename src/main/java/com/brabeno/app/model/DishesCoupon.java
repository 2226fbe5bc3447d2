/*
 * Pairs a coupon id with a reduce amount held as a primitive double, so an unset amount reads 0.0.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DishesCoupon implements Serializable {

	private String couponId;
	private double reduce;

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public double getReduce() {
		return reduce;
	}

	public void setReduce(double reduce) {
		this.reduce = reduce;
	}
}
