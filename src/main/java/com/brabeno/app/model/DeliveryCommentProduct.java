/*
 * Pairs a product id string with an int ifGood verdict.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DeliveryCommentProduct implements Serializable {

	/**
	 * An int rather than a boolean; an unset value reads as 0, and other values pass unchecked.
	 */
	private int ifGood;
	private String productId;

	public int getIfGood() {
		return ifGood;
	}

	public void setIfGood(int ifGood) {
		this.ifGood = ifGood;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
