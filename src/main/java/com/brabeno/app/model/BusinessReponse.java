/*
 * Pairs a list of Business entries with a map of named counts, storing and returning both by
 * reference. In a standard Map, get on a missing key returns null, so assigning that result to an
 * int throws NullPointerException.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BusinessReponse implements Serializable {

	private List<Business> businessList;
	private Map<String,Integer> count;

	public List<Business> getBusinessList() {
		return businessList;
	}

	public void setBusinessList(List<Business> businessList) {
		this.businessList = businessList;
	}

	public Map<String,Integer> getCount() {
		return count;
	}

	public void setCount(Map<String,Integer> count) {
		this.count = count;
	}
}
