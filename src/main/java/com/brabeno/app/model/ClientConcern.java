/*
 * Links an entry id to a Business, holding both the Business object and its id. setBusiness does
 * not change businessId, so callers must keep the two matching.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ClientConcern implements Serializable {

	private String id;
	private Business business;
	private String businessId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Business getBusiness() {
		return business;
	}

	public void setBusiness(Business business) {
		this.business = business;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
}
