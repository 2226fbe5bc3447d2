/*
 * Holds two primitive int counts, cardCount and couponCount, both 0 until set; nothing here
 * relates them to any card or coupon list.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DishesCardAndCoupon implements Serializable {

	private int cardCount;
	private int couponCount;

	public int getCardCount() {
		return cardCount;
	}

	public void setCardCount(int cardCount) {
		this.cardCount = cardCount;
	}

	public int getCouponCount() {
		return couponCount;
	}

	public void setCouponCount(int couponCount) {
		this.couponCount = couponCount;
	}
}
