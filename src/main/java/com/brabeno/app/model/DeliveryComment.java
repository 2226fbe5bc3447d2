/*
 * Serializable record of one comment on a delivery order: text, time, two int ratings, the order
 * id, and three lists for images, per-product verdicts and replies. The order is referenced by the
 * deliveryId string, not by a Delivery object. Each list stays null until its setter runs, so
 * callers check before iterating.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class DeliveryComment implements Serializable {

	private String comment;
	private String createTime;
	/**
	 * Getters return the stored lists, so adding to a returned list changes this comment.
	 */
	private List<DeliveryCommentImage> deliveryCommentImageList;
	private List<DeliveryCommentProduct> deliveryCommentProductList;
	private List<DeliveryCommentReply> deliveryCommentReplyList;
	/**
	 * Never checked against any Delivery; the id may match no order object at all.
	 */
	private String deliveryId;
	/**
	 * Ratings are primitive ints; unset ones read as 0, and nothing here keeps them inside any
	 * range.
	 */
	private int quality;
	private int service;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public List<DeliveryCommentImage> getDeliveryCommentImageList() {
		return deliveryCommentImageList;
	}

	public void setDeliveryCommentImageList(List<DeliveryCommentImage> deliveryCommentImageList) {
		this.deliveryCommentImageList = deliveryCommentImageList;
	}

	public List<DeliveryCommentProduct> getDeliveryCommentProductList() {
		return deliveryCommentProductList;
	}

	public void setDeliveryCommentProductList(List<DeliveryCommentProduct> deliveryCommentProductList) {
		this.deliveryCommentProductList = deliveryCommentProductList;
	}

	public List<DeliveryCommentReply> getDeliveryCommentReplyList() {
		return deliveryCommentReplyList;
	}

	public void setDeliveryCommentReplyList(List<DeliveryCommentReply> deliveryCommentReplyList) {
		this.deliveryCommentReplyList = deliveryCommentReplyList;
	}

	public String getDeliveryId() {
		return deliveryId;
	}

	public void setDeliveryId(String deliveryId) {
		this.deliveryId = deliveryId;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public int getService() {
		return service;
	}

	public void setService(int service) {
		this.service = service;
	}
}
