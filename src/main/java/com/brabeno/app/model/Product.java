/*
 * Holds one product of a business: name, description, spec, supplier, prices, stock, images, a
 * recipe and a score. It also holds the business object and its id as separate fields. Values are
 * stored as given and no field is derived from another, so for example inventory and sold are not
 * kept in step here.
 */
package com.brabeno.app.model;

import com.brabeno.app.activity.CollegeHealthFood.bean.BusinessRecipe;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {

	private String id;
	private Business business;
	private String businessId;
	private String description;
	private String feedbackCount;
	/**
	 * The image list and largeImageUrl are independent, and setting one does not fill the other.
	 * The list is stored by reference, so edits to the caller's list show here.
	 */
	private List<ImageContainer> image;
	private int inventory;
	private String largeImageUrl;
	private String name;
	/**
	 * Prices are boxed Double, so a product with no price set returns null. Unboxing it, as in
	 * price * 2 with price unset, throws NullPointerException.
	 */
	private Double originalPrice;
	private int pickCount;
	private Double price;
	private BusinessRecipe recipe;
	/**
	 * salesCount, sold and feedbackCount are strings, while inventory and pickCount are ints. Any
	 * numeric check across them needs parsing first.
	 */
	private String salesCount;
	private BusinessCommentAmount score;
	private String sold;
	private String spec;
	private String supplier;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Business getBusiness() {
		return business;
	}

	public void setBusiness(Business business) {
		this.business = business;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFeedbackCount() {
		return feedbackCount;
	}

	public void setFeedbackCount(String feedbackCount) {
		this.feedbackCount = feedbackCount;
	}

	public List<ImageContainer> getImage() {
		return image;
	}

	public void setImage(List<ImageContainer> image) {
		this.image = image;
	}

	public int getInventory() {
		return inventory;
	}

	public void setInventory(int inventory) {
		this.inventory = inventory;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(Double originalPrice) {
		this.originalPrice = originalPrice;
	}

	public int getPickCount() {
		return pickCount;
	}

	public void setPickCount(int pickCount) {
		this.pickCount = pickCount;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public BusinessRecipe getRecipe() {
		return recipe;
	}

	public void setRecipe(BusinessRecipe recipe) {
		this.recipe = recipe;
	}

	public String getSalesCount() {
		return salesCount;
	}

	public void setSalesCount(String salesCount) {
		this.salesCount = salesCount;
	}

	public BusinessCommentAmount getScore() {
		return score;
	}

	public void setScore(BusinessCommentAmount score) {
		this.score = score;
	}

	public String getSold() {
		return sold;
	}

	public void setSold(String sold) {
		this.sold = sold;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}
}
