/*
 * Holds a numeric content amount with an element label and a unit string, all read and written
 * through plain accessors that check nothing.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FoodMaterialDisplayElement implements Serializable {

	/**
	 * Defaults to 0.0 until set, so an unset amount looks the same as a real zero.
	 */
	private double content;
	private String element;
	private String unit;

	public double getContent() {
		return content;
	}

	public void setContent(double content) {
		this.content = content;
	}

	public String getElement() {
		return element;
	}

	public void setElement(String element) {
		this.element = element;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
