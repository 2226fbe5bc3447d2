/*
 * Holds a count, a price and a Product reference as plain mutable fields with getters and setters;
 * nothing ties price to count or to the product.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DeliveryProduct implements Serializable {

	private int count;
	private double price;
	private Product product;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}
}
