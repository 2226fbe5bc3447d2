/*
 * Serializable bean of payment statistics split by channel: an amount and a count for an alipay
 * and a wepay channel, an overall count and payments, and an int source, with all figures stored
 * as Strings.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserPayViewStatistics implements Serializable {

	/**
	 * Each channel has an amount field and a separate count field; no total is derived here, so
	 * count and payments are set independently of the per-channel values.
	 */
	private String alipay;
	private String alipayCount;
	private String count;
	private String payments;
	private int source;
	private String wepay;
	private String wepayCount;

	public String getAlipay() {
		return alipay;
	}

	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}

	public String getAlipayCount() {
		return alipayCount;
	}

	public void setAlipayCount(String alipayCount) {
		this.alipayCount = alipayCount;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPayments() {
		return payments;
	}

	public void setPayments(String payments) {
		this.payments = payments;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getWepay() {
		return wepay;
	}

	public void setWepay(String wepay) {
		this.wepay = wepay;
	}

	public String getWepayCount() {
		return wepayCount;
	}

	public void setWepayCount(String wepayCount) {
		this.wepayCount = wepayCount;
	}
}
