/*
 * Pairs an api String with a button String; Dishes keeps lists of these for its client and takeout
 * action sets.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DishesAction implements Serializable {

	private String api;
	private String button;

	public String getApi() {
		return api;
	}

	public void setApi(String api) {
		this.api = api;
	}

	public String getButton() {
		return button;
	}

	public void setButton(String button) {
		this.button = button;
	}
}
