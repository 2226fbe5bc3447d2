/*
 * One product line in a reservation with an int count and a double price; no line total is stored,
 * so count times price is left to the caller and is subject to double rounding.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ReservationProduct implements Serializable {

	private String id;
	private int count;
	private String name;
	private double price;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
