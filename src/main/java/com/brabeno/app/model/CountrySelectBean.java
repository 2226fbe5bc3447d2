package com.brabeno.app.model;

import java.io.Serializable;
import java.util.Comparator;

public class CountrySelectBean implements Comparator<CountrySelectBean>, Serializable {

	private String name;
	private String state;

	/** An instance made this way serves only as the comparator. */
	public CountrySelectBean() {
	}

	/** state "1" marks an entry that is already configured, "0" one that is not. */
	public CountrySelectBean(String name, String state) {
		this.name = name;
		this.state = state;
	}

	/** Orders by name. */
	@Override
	public int compare(CountrySelectBean a, CountrySelectBean b) {
		return String.valueOf(a.name).compareTo(String.valueOf(b.name));
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
