/*
 * Describes one step of a client refund as text fields plus a list of ImageContainer images, with
 * accessors only. The field and accessor names keep their underscores (business_phone,
 * operate_time, operator_photo), so any mapping by field name uses those exact underscore keys.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class ClientRefundStep implements Serializable {

	private String business_phone;
	private String content;
	private String desc;
	/**
	 * The fee is a String, so an amount must be parsed before any arithmetic; no format is
	 * enforced here.
	 */
	private String fee;
	/**
	 * The getter returns the stored list itself, and the field stays null until setImages is
	 * called.
	 */
	private List<ImageContainer> images;
	private String operate_time;
	private String operator_photo;
	private String reason;
	private String remark;
	private String title;

	public String getBusiness_phone() {
		return business_phone;
	}

	public void setBusiness_phone(String business_phone) {
		this.business_phone = business_phone;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public List<ImageContainer> getImages() {
		return images;
	}

	public void setImages(List<ImageContainer> images) {
		this.images = images;
	}

	public String getOperate_time() {
		return operate_time;
	}

	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}

	public String getOperator_photo() {
		return operator_photo;
	}

	public void setOperator_photo(String operator_photo) {
		this.operator_photo = operator_photo;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
