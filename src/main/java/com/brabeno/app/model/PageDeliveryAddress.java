/*
 * Serializable page of DeliveryAddress items with an int totalPage that is stored, not computed
 * from the list.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class PageDeliveryAddress implements Serializable {

	private List<DeliveryAddress> list;
	private int totalPage;

	public List<DeliveryAddress> getList() {
		return list;
	}

	public void setList(List<DeliveryAddress> list) {
		this.list = list;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
