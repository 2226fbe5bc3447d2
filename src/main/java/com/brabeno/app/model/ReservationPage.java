/*
 * Holds a list of reservations and a map from String keys to Integer counts; a key absent from
 * tabCount gives null from get, not 0.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ReservationPage implements Serializable {

	private List<Reservation> list;
	private Map<String,Integer> tabCount;

	public List<Reservation> getList() {
		return list;
	}

	public void setList(List<Reservation> list) {
		this.list = list;
	}

	public Map<String,Integer> getTabCount() {
		return tabCount;
	}

	public void setTabCount(Map<String,Integer> tabCount) {
		this.tabCount = tabCount;
	}
}
