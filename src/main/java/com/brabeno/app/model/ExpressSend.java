/*
 * Holds one outgoing shipment: barcode and bill number, receiver name, mobile and address, sender
 * address, a pick time, a status string and two int settings with one formatted label. Each
 * accessor only copies its field, so no value is derived from another inside the class.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ExpressSend implements Serializable {

	private String barcode;
	private String bill_number;
	/**
	 * A plain int that reads 0 until set; nothing limits it to particular values.
	 */
	private int is_baojia;
	/**
	 * Held apart from jijian_fangshi_format. Setting the int leaves the label text as it was, so a
	 * caller that changes one must also update the other.
	 */
	private int jijian_fangshi;
	private String jijian_fangshi_format;
	/**
	 * Kept as a string; nothing here parses it or checks it against ExpressPickTime entries.
	 */
	private String pick_time;
	private String rec_address;
	/**
	 * A String rather than a number, so leading zeros and separators in the mobile value are kept.
	 */
	private String rec_mobile;
	private String rec_name;
	private String send_address;
	/**
	 * The status is free text here, with no fixed set of values enforced.
	 */
	private String sendbill_status;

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

	public int getIs_baojia() {
		return is_baojia;
	}

	public void setIs_baojia(int is_baojia) {
		this.is_baojia = is_baojia;
	}

	public int getJijian_fangshi() {
		return jijian_fangshi;
	}

	public void setJijian_fangshi(int jijian_fangshi) {
		this.jijian_fangshi = jijian_fangshi;
	}

	public String getJijian_fangshi_format() {
		return jijian_fangshi_format;
	}

	public void setJijian_fangshi_format(String jijian_fangshi_format) {
		this.jijian_fangshi_format = jijian_fangshi_format;
	}

	public String getPick_time() {
		return pick_time;
	}

	public void setPick_time(String pick_time) {
		this.pick_time = pick_time;
	}

	public String getRec_address() {
		return rec_address;
	}

	public void setRec_address(String rec_address) {
		this.rec_address = rec_address;
	}

	public String getRec_mobile() {
		return rec_mobile;
	}

	public void setRec_mobile(String rec_mobile) {
		this.rec_mobile = rec_mobile;
	}

	public String getRec_name() {
		return rec_name;
	}

	public void setRec_name(String rec_name) {
		this.rec_name = rec_name;
	}

	public String getSend_address() {
		return send_address;
	}

	public void setSend_address(String send_address) {
		this.send_address = send_address;
	}

	public String getSendbill_status() {
		return sendbill_status;
	}

	public void setSendbill_status(String sendbill_status) {
		this.sendbill_status = sendbill_status;
	}
}
