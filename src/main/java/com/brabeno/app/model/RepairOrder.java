/*
 * Pairs an order id with an amount held as a double, so the amount is binary floating point and
 * can pick up rounding error in sums.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RepairOrder implements Serializable {

	private String id;
	private double amount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
}
