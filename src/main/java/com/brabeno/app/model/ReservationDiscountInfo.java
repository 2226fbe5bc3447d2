/*
 * Pairs a fee string with a nested Discount that holds a discount value and an hours value, both
 * Strings.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ReservationDiscountInfo implements Serializable {

	private Discount discount;
	private String fee;

	/**
	 * Returns the nested Discount object, whose own getDiscount returns a String, so
	 * getDiscount().getDiscount() yields the discount text; either step can give null.
	 */
	public Discount getDiscount() {
		return discount;
	}

	public void setDiscount(Discount discount) {
		this.discount = discount;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	/**
	 * Discount for booking the given number of hours ahead.
	 */
	public static class Discount implements Serializable {

		private String discount;
		private String hours;

		public String getDiscount() {
			return discount;
		}

		public void setDiscount(String discount) {
			this.discount = discount;
		}

		public String getHours() {
			return hours;
		}

		public void setHours(String hours) {
			this.hours = hours;
		}
	}
}
