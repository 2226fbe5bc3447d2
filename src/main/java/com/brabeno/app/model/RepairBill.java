/*
 * Bundles labor items, parts, a total cost and a user into one repair bill.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class RepairBill implements Serializable {

	private List<Labor> laborList;
	private List<Parts> partsList;
	/**
	 * totalCost is a String stored as given; nothing here derives it from laborList or partsList,
	 * so keeping it in step with them is up to whoever sets it.
	 */
	private String totalCost;
	private User user;

	public List<Labor> getLaborList() {
		return laborList;
	}

	public void setLaborList(List<Labor> laborList) {
		this.laborList = laborList;
	}

	public List<Parts> getPartsList() {
		return partsList;
	}

	public void setPartsList(List<Parts> partsList) {
		this.partsList = partsList;
	}

	public String getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(String totalCost) {
		this.totalCost = totalCost;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
