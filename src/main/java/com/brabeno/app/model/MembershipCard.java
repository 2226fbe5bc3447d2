/*
 * Ties a card number and a validity window to a business, holding both the business id and a
 * Business object, plus a BusinessCard.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class MembershipCard implements Serializable {

	private String id;
	/**
	 * Kept alongside businessId with no link between them, so setting one does not update the
	 * other; code that compares them must set both.
	 */
	private Business business;
	private String businessId;
	private BusinessCard card;
	private String cardNo;
	/**
	 * deadline and startTime are strings; nothing here compares them or checks expiry.
	 */
	private String deadline;
	private String startTime;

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

	public BusinessCard getCard() {
		return card;
	}

	public void setCard(BusinessCard card) {
		this.card = card;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
