/*
 * Serializable record of one coupon: amounts, dates, status codes, flags, and both a Business
 * object and its id. Dates and times are plain strings and are never parsed here; the three
 * boolean flags use is-prefixed getters while the int fields use get-prefixed ones. No method
 * computes one field from another, so expired, usable and surplus hold whatever was last set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Coupon implements Serializable {

	private String id;
	/**
	 * amount and full are ints while reduction is a double; the class does no arithmetic across
	 * them.
	 */
	private int amount;
	/**
	 * The Business object and businessId are stored independently; setting one leaves the other
	 * unchanged.
	 */
	private Business business;
	private String businessId;
	/**
	 * Primitive boolean, so an unset flag reads as false; expired is not computed from expiryDate
	 * or the use times.
	 */
	private boolean expired;
	private String expiryDate;
	private int full;
	private String imageUrl;
	private String name;
	private boolean obtain;
	private String promotionDetail;
	private String promotionTitle;
	private double reduction;
	private String rule;
	private String startDate;
	/**
	 * Primitive int codes: an unset status or type reads as 0, and nothing here limits their
	 * range.
	 */
	private int status;
	/**
	 * A plain int; nothing here decrements it or keeps it non-negative.
	 */
	private int surplus;
	private int type;
	private boolean usable;
	private String useEndTime;
	private String useStartTime;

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

	public int getFull() {
		return full;
	}

	public void setFull(int full) {
		this.full = full;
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

	public String getPromotionDetail() {
		return promotionDetail;
	}

	public void setPromotionDetail(String promotionDetail) {
		this.promotionDetail = promotionDetail;
	}

	public String getPromotionTitle() {
		return promotionTitle;
	}

	public void setPromotionTitle(String promotionTitle) {
		this.promotionTitle = promotionTitle;
	}

	public double getReduction() {
		return reduction;
	}

	public void setReduction(double reduction) {
		this.reduction = reduction;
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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSurplus() {
		return surplus;
	}

	public void setSurplus(int surplus) {
		this.surplus = surplus;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isUsable() {
		return usable;
	}

	public void setUsable(boolean usable) {
		this.usable = usable;
	}

	public String getUseEndTime() {
		return useEndTime;
	}

	public void setUseEndTime(String useEndTime) {
		this.useEndTime = useEndTime;
	}

	public String getUseStartTime() {
		return useStartTime;
	}

	public void setUseStartTime(String useStartTime) {
		this.useStartTime = useStartTime;
	}
}
