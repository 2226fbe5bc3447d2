/*
 * Carries one product comment: business and product ids, a product text, a star value, the comment
 * text, a creation time string, the posting User and any attached images. Every accessor only
 * reads or writes its own field, with no validation or conversion.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class DishesCommentProduct implements Serializable {

	private String businessId;
	/**
	 * Kept as text; nothing here parses it or checks its format.
	 */
	private String createTime;
	private List<ImageContainer> image;
	private String product;
	private String productId;
	/**
	 * A primitive int, so an unset star reads as 0, and no upper or lower bound is enforced.
	 */
	private int star;
	private String text;
	private User user;

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public List<ImageContainer> getImage() {
		return image;
	}

	public void setImage(List<ImageContainer> image) {
		this.image = image;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
