/*
 * One page of CouponMembership entries together with the total page count.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CouponMembershipPage implements Serializable {

	private List<CouponMembership> list;
	/**
	 * Not derived from the list size: a list of 10 entries can sit beside a totalPage of 0 if only
	 * the list was set.
	 */
	private int totalPage;

	public List<CouponMembership> getList() {
		return list;
	}

	public void setList(List<CouponMembership> list) {
		this.list = list;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
