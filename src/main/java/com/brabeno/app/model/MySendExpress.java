/*
 * Holds one record of seven string fields whose names and accessors keep underscores, such as
 * bill_number with getBill_number, so bean-style tools see property names like bill_number. The
 * fee is text, so summing fees needs the caller to parse, and a null or non-numeric value passes
 * through unchanged.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class MySendExpress implements Serializable {

	private String id;
	private String barcode;
	private String bill_number;
	private String delivery_fee;
	private String delivery_name;
	/**
	 * Stored apart from sendbill_status; setting one never changes the other.
	 */
	private String pick_status_format;
	private String sendbill_status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getBill_number() {
		return bill_number;
	}

	public void setBill_number(String bill_number) {
		this.bill_number = bill_number;
	}

	public String getDelivery_fee() {
		return delivery_fee;
	}

	public void setDelivery_fee(String delivery_fee) {
		this.delivery_fee = delivery_fee;
	}

	public String getDelivery_name() {
		return delivery_name;
	}

	public void setDelivery_name(String delivery_name) {
		this.delivery_name = delivery_name;
	}

	public String getPick_status_format() {
		return pick_status_format;
	}

	public void setPick_status_format(String pick_status_format) {
		this.pick_status_format = pick_status_format;
	}

	public String getSendbill_status() {
		return sendbill_status;
	}

	public void setSendbill_status(String sendbill_status) {
		this.sendbill_status = sendbill_status;
	}
}
