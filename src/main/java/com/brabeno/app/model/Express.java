/*
 * Holds one shipment record in fields with underscore names: an id, a bill number, a formatted
 * bill status, two date strings, two name strings and two int flags. Each value is copied in and
 * out without conversion, so the field names and types mirror whatever source fills them.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Express implements Serializable {

	private String id;
	/**
	 * A plain int that reads 0 until set; the class does not restrict it to 0 or 1, and
	 * allow_paijian follows the same rule.
	 */
	private int allow_cancel_paijian;
	private int allow_paijian;
	private String bill_number;
	private String bill_status_format;
	/**
	 * The dates stay strings here. Comparing or sorting them needs parsing, because string order
	 * matches time order only when every value uses the same fixed-width format.
	 */
	private String create_date;
	private String daozhan_date;
	private String delivery_name;
	private String fwz_name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getAllow_cancel_paijian() {
		return allow_cancel_paijian;
	}

	public void setAllow_cancel_paijian(int allow_cancel_paijian) {
		this.allow_cancel_paijian = allow_cancel_paijian;
	}

	public int getAllow_paijian() {
		return allow_paijian;
	}

	public void setAllow_paijian(int allow_paijian) {
		this.allow_paijian = allow_paijian;
	}

	public String getBill_number() {
		return bill_number;
	}

	public void setBill_number(String bill_number) {
		this.bill_number = bill_number;
	}

	public String getBill_status_format() {
		return bill_status_format;
	}

	public void setBill_status_format(String bill_status_format) {
		this.bill_status_format = bill_status_format;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getDaozhan_date() {
		return daozhan_date;
	}

	public void setDaozhan_date(String daozhan_date) {
		this.daozhan_date = daozhan_date;
	}

	public String getDelivery_name() {
		return delivery_name;
	}

	public void setDelivery_name(String delivery_name) {
		this.delivery_name = delivery_name;
	}

	public String getFwz_name() {
		return fwz_name;
	}

	public void setFwz_name(String fwz_name) {
		this.fwz_name = fwz_name;
	}
}
