/*
 * Holds a single description string with a plain getter and setter; it holds no numeric hour
 * value.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Hours implements Serializable {

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
