/*
 * Holds one String value with a plain getter and setter.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Interest implements Serializable {

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
