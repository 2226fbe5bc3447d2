/*
 * Groups the products of one business under a category id and name.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ProductCategory implements Serializable {

	private String id;
	private String businessId;
	private String name;
	/**
	 * productCount is set on its own and is not taken from products.length. The two can differ,
	 * for example a count of 12 with an array of 3.
	 */
	private int productCount;
	/**
	 * The getter and setter pass the array itself, so a caller changing an element changes it here
	 * too.
	 */
	private Product[] products;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public Product[] getProducts() {
		return products;
	}

	public void setProducts(Product[] products) {
		this.products = products;
	}
}
