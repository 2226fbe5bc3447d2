/*
 * Holds one product category of a business: its id, business id, name, a product count and the
 * product list.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Category1 implements Serializable {

	private String id;
	private String businessId;
	private String name;
	/**
	 * Stored separately from products, so it need not equal products.size(); update both when
	 * changing the list.
	 */
	private int productCount;
	private ArrayList<Product> products;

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

	public ArrayList<Product> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<Product> products) {
		this.products = products;
	}
}
