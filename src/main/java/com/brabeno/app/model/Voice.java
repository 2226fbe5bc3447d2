/*
 * Serializable holder for a single url String, stored and returned as given.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Voice implements Serializable {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
