/*
 * Describes one product line with a business id, count, price, the Product object and its id. All
 * five are stored independently, so productId and product are not kept in agreement.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DishesProduct implements Serializable {

	private String businessId;
	private int count;
	/**
	 * A boxed Double that can be null, unlike count, which defaults to 0; unboxing a null price
	 * throws NullPointerException.
	 */
	private Double price;
	private Product product;
	private String productId;

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
