/*
 * Holds one comment carrying a dishesId, the commenting User, the Business, free text, a creation
 * time, four int ratings, and three lists for images, products and replies. Each accessor stores
 * or returns its field directly, with no validation and no derived values.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class DishesComment implements Serializable {

	private Business business;
	private String comment;
	private String createTime;
	/**
	 * The three lists are held by reference and are null until set, so callers that iterate them
	 * need null checks and share any changes.
	 */
	private List<DishesCommentImage> dishesCommentImageList;
	private List<DishesCommentProduct> dishesCommentProductList;
	private List<DishesCommentReply> dishesCommentReplyList;
	private String dishesId;
	/**
	 * environment, price, quality and service are primitive ints with no enforced range. An unset
	 * rating reads 0, so an average over them counts it as zero; for example, (4+5+3+0)/4 gives 3.
	 */
	private int environment;
	private int price;
	private int quality;
	private int service;
	private User user;

	public Business getBusiness() {
		return business;
	}

	public void setBusiness(Business business) {
		this.business = business;
	}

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

	public List<DishesCommentImage> getDishesCommentImageList() {
		return dishesCommentImageList;
	}

	public void setDishesCommentImageList(List<DishesCommentImage> dishesCommentImageList) {
		this.dishesCommentImageList = dishesCommentImageList;
	}

	public List<DishesCommentProduct> getDishesCommentProductList() {
		return dishesCommentProductList;
	}

	public void setDishesCommentProductList(List<DishesCommentProduct> dishesCommentProductList) {
		this.dishesCommentProductList = dishesCommentProductList;
	}

	public List<DishesCommentReply> getDishesCommentReplyList() {
		return dishesCommentReplyList;
	}

	public void setDishesCommentReplyList(List<DishesCommentReply> dishesCommentReplyList) {
		this.dishesCommentReplyList = dishesCommentReplyList;
	}

	public String getDishesId() {
		return dishesId;
	}

	public void setDishesId(String dishesId) {
		this.dishesId = dishesId;
	}

	public int getEnvironment() {
		return environment;
	}

	public void setEnvironment(int environment) {
		this.environment = environment;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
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

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
