/*
 * Serializable record of one delivery order: prices, fees, status and remark, nested objects for
 * the business, address, cancel reason, card, coupon and courier, and lists of comments and
 * products. Two static nested classes hold the cancel reason and the courier; because they are
 * static, they carry no hidden reference to a Delivery and can be built and serialized on their
 * own. Every getter returns the stored reference, so editing a returned list changes this order,
 * and no method computes one field from another.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Delivery implements Serializable {

	private String id;
	/**
	 * beforePrice and totalPrice are strings while dispatchingFee and packFee are doubles; the
	 * class never combines them, so any total is worked out by the caller.
	 */
	private String beforePrice;
	private Business business;
	/**
	 * Stored separately from deliveryCommentList: a list of 2 comments can sit beside a
	 * commentCount of 0 if only the list was set.
	 */
	private int commentCount;
	private String createTime;
	/**
	 * Each nested object stays null until set, so a chain such as getDeliveryAddress().getName()
	 * needs a null check first.
	 */
	private DeliveryAddress deliveryAddress;
	private DeliveryCancelReason deliveryCancelReason;
	private DishesCard deliveryCard;
	private List<DeliveryComment> deliveryCommentList;
	private DishesCoupon deliveryCoupon;
	private DeliveryDispatching deliveryDispatching;
	private List<DeliveryProduct> deliveryProductList;
	/**
	 * Primitive doubles, so unset fees read as 0.0 rather than null.
	 */
	private double dispatchingFee;
	private String number;
	/**
	 * An unset order status reads as 0; nothing here limits its values.
	 */
	private int orderStatus;
	private double packFee;
	private String remark;
	private String totalPrice;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBeforePrice() {
		return beforePrice;
	}

	public void setBeforePrice(String beforePrice) {
		this.beforePrice = beforePrice;
	}

	public Business getBusiness() {
		return business;
	}

	public void setBusiness(Business business) {
		this.business = business;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public DeliveryAddress getDeliveryAddress() {
		return deliveryAddress;
	}

	public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	public DeliveryCancelReason getDeliveryCancelReason() {
		return deliveryCancelReason;
	}

	public void setDeliveryCancelReason(DeliveryCancelReason deliveryCancelReason) {
		this.deliveryCancelReason = deliveryCancelReason;
	}

	public DishesCard getDeliveryCard() {
		return deliveryCard;
	}

	public void setDeliveryCard(DishesCard deliveryCard) {
		this.deliveryCard = deliveryCard;
	}

	public List<DeliveryComment> getDeliveryCommentList() {
		return deliveryCommentList;
	}

	public void setDeliveryCommentList(List<DeliveryComment> deliveryCommentList) {
		this.deliveryCommentList = deliveryCommentList;
	}

	public DishesCoupon getDeliveryCoupon() {
		return deliveryCoupon;
	}

	public void setDeliveryCoupon(DishesCoupon deliveryCoupon) {
		this.deliveryCoupon = deliveryCoupon;
	}

	public DeliveryDispatching getDeliveryDispatching() {
		return deliveryDispatching;
	}

	public void setDeliveryDispatching(DeliveryDispatching deliveryDispatching) {
		this.deliveryDispatching = deliveryDispatching;
	}

	public List<DeliveryProduct> getDeliveryProductList() {
		return deliveryProductList;
	}

	public void setDeliveryProductList(List<DeliveryProduct> deliveryProductList) {
		this.deliveryProductList = deliveryProductList;
	}

	public double getDispatchingFee() {
		return dispatchingFee;
	}

	public void setDispatchingFee(double dispatchingFee) {
		this.dispatchingFee = dispatchingFee;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public double getPackFee() {
		return packFee;
	}

	public void setPackFee(double packFee) {
		this.packFee = packFee;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * When and why a delivery order was cancelled.
	 */
	public static class DeliveryCancelReason implements Serializable {

		/**
		 * The only field is this time string, which is never parsed.
		 */
		private String createTime;

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
	}

	/**
	 * The courier who carries a delivery order.
	 */
	public static class DeliveryDispatching implements Serializable {

		/**
		 * Name and phone are plain strings with no format checks.
		 */
		private String name;
		private String phone;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}
	}
}
