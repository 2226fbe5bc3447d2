/*
 * Serializable record linking a coupon entry to a coupon and a business: it holds the Coupon
 * object alongside separate couponId and couponName strings, plus a coupon number and an int
 * status.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CouponMembership implements Serializable {

	private Business business;
	/**
	 * couponId and couponName are not read from this Coupon; all three are set independently and
	 * can disagree.
	 */
	private Coupon coupon;
	private String couponId;
	private String couponName;
	private String couponNo;
	/**
	 * An unset status reads as 0, and any int is accepted.
	 */
	private int status;

	public Business getBusiness() {
		return business;
	}

	public void setBusiness(Business business) {
		this.business = business;
	}

	public Coupon getCoupon() {
		return coupon;
	}

	public void setCoupon(Coupon coupon) {
		this.coupon = coupon;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getCouponNo() {
		return couponNo;
	}

	public void setCouponNo(String couponNo) {
		this.couponNo = couponNo;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
