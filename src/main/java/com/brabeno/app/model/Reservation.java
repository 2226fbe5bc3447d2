/*
 * Carries one reservation at a business: the booker's user id, name and phone, the reserve time, a
 * size, the products ordered, the card or coupon applied, the price and any discounted price,
 * payment details and a status. The business appears both as a full Business object and as
 * businessId, and nothing here keeps the two in step.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Reservation implements Serializable {

	private String id;
	private Business business;
	private String businessId;
	private String createTime;
	private String description;
	/**
	 * discountPrice is a boxed Double and can be null, so unboxing it into a double without a
	 * check throws NullPointerException; price is a primitive double that reads 0.0 when unset.
	 */
	private Double discountPrice;
	private String name;
	/**
	 * number is a String, so it keeps leading zeros and any non-digit characters exactly as set.
	 */
	private String number;
	private String payTime;
	/**
	 * payType and reserveStatus are ints defaulting to 0, so an unset value cannot be told apart
	 * from an explicit 0.
	 */
	private int payType;
	private String phone;
	private double price;
	private String replyContent;
	/**
	 * The card and coupon are separate nullable objects; this class neither stops both being set
	 * nor computes discountPrice from them.
	 */
	private ReservationCard reservationCard;
	private ReservationCoupon reservationCoupon;
	/**
	 * The getter returns the stored product list itself; each product carries its own count and
	 * price, and the reservation's price is not recomputed from them here.
	 */
	private List<ReservationProduct> reservationProductList;
	private int reserveStatus;
	private String reserveTime;
	private int size;
	private String userId;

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

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Double getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(Double discountPrice) {
		this.discountPrice = discountPrice;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public ReservationCard getReservationCard() {
		return reservationCard;
	}

	public void setReservationCard(ReservationCard reservationCard) {
		this.reservationCard = reservationCard;
	}

	public ReservationCoupon getReservationCoupon() {
		return reservationCoupon;
	}

	public void setReservationCoupon(ReservationCoupon reservationCoupon) {
		this.reservationCoupon = reservationCoupon;
	}

	public List<ReservationProduct> getReservationProductList() {
		return reservationProductList;
	}

	public void setReservationProductList(List<ReservationProduct> reservationProductList) {
		this.reservationProductList = reservationProductList;
	}

	public int getReserveStatus() {
		return reserveStatus;
	}

	public void setReserveStatus(int reserveStatus) {
		this.reserveStatus = reserveStatus;
	}

	public String getReserveTime() {
		return reserveTime;
	}

	public void setReserveTime(String reserveTime) {
		this.reserveTime = reserveTime;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
