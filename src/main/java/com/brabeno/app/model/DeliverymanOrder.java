/*
 * Bundles one order record as mutable bean properties: start and end addresses, coordinates for
 * both ends, cost, timing fields and status. Nothing is computed or validated; each setter stores
 * its argument unchanged and each getter returns it. Primitive fields read 0 until set, while
 * boxed ones read null.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DeliverymanOrder implements Serializable {

	/**
	 * advanceTime and payoffStatus are primitive ints, so an absent value cannot be told apart
	 * from 0; the other numeric fields are boxed and can carry null.
	 */
	private int advanceTime;
	private String appointmentInfo;
	private String businessName;
	/**
	 * cost is a boxed Double; callers that unbox the result of getCost must check for null first
	 * or a NullPointerException follows.
	 */
	private Double cost;
	private String deliveryTime;
	private String dishId;
	private String fromAddress;
	/**
	 * The from and to coordinate pairs are independent fields; nothing requires a latitude to be
	 * set together with its longitude.
	 */
	private Double fromLatitude;
	private Double fromLongitude;
	private String goods;
	/**
	 * needTime is boxed, unlike advanceTime, so code that reads it as an int must check it for
	 * null first.
	 */
	private Integer needTime;
	private int payoffStatus;
	private String status;
	private String toAddress;
	private Double toLatitude;
	private Double toLongitude;

	public int getAdvanceTime() {
		return advanceTime;
	}

	public void setAdvanceTime(int advanceTime) {
		this.advanceTime = advanceTime;
	}

	public String getAppointmentInfo() {
		return appointmentInfo;
	}

	public void setAppointmentInfo(String appointmentInfo) {
		this.appointmentInfo = appointmentInfo;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public Double getCost() {
		return cost;
	}

	public void setCost(Double cost) {
		this.cost = cost;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public String getDishId() {
		return dishId;
	}

	public void setDishId(String dishId) {
		this.dishId = dishId;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public Double getFromLatitude() {
		return fromLatitude;
	}

	public void setFromLatitude(Double fromLatitude) {
		this.fromLatitude = fromLatitude;
	}

	public Double getFromLongitude() {
		return fromLongitude;
	}

	public void setFromLongitude(Double fromLongitude) {
		this.fromLongitude = fromLongitude;
	}

	public String getGoods() {
		return goods;
	}

	public void setGoods(String goods) {
		this.goods = goods;
	}

	public Integer getNeedTime() {
		return needTime;
	}

	public void setNeedTime(Integer needTime) {
		this.needTime = needTime;
	}

	public int getPayoffStatus() {
		return payoffStatus;
	}

	public void setPayoffStatus(int payoffStatus) {
		this.payoffStatus = payoffStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getToAddress() {
		return toAddress;
	}

	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}

	public Double getToLatitude() {
		return toLatitude;
	}

	public void setToLatitude(Double toLatitude) {
		this.toLatitude = toLatitude;
	}

	public Double getToLongitude() {
		return toLongitude;
	}

	public void setToLongitude(Double toLongitude) {
		this.toLongitude = toLongitude;
	}
}
