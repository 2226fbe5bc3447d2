/*
 * Describes one card tied to a business: amount, discount, remaining surplus, dates, rule text,
 * image, and the flags expired and obtain. It keeps both a Business object and a businessId
 * string, set independently.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class BusinessCard implements Serializable {

	private String id;
	/**
	 * amount is an int and discount a double. Nothing here relates them or bounds either, and an
	 * unset discount reads as 0.0.
	 */
	private int amount;
	private Business business;
	private String businessId;
	private String description;
	private double discount;
	/**
	 * expired is a stored boolean, not computed from expiryDate. The dates are raw strings and are
	 * never compared here.
	 */
	private boolean expired;
	private String expiryDate;
	private String imageUrl;
	private String name;
	private boolean obtain;
	private String rule;
	private String startDate;
	/**
	 * surplus is an int with no lower bound in this class, so nothing stops it going negative.
	 */
	private int surplus;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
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

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public boolean isExpired() {
		return expired;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isObtain() {
		return obtain;
	}

	public void setObtain(boolean obtain) {
		this.obtain = obtain;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public int getSurplus() {
		return surplus;
	}

	public void setSurplus(int surplus) {
		this.surplus = surplus;
	}
}
