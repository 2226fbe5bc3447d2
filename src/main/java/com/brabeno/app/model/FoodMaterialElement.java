/*
 * Holds a numeric content value tied to a NutrientElement object, which is also identified by a
 * separate elementId string, plus a number string.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FoodMaterialElement implements Serializable {

	private double content;
	/**
	 * Setting element leaves elementId unchanged, and the reverse, so the caller must keep the two
	 * in step.
	 */
	private NutrientElement element;
	private String elementId;
	private String number;

	public double getContent() {
		return content;
	}

	public void setContent(double content) {
		this.content = content;
	}

	public NutrientElement getElement() {
		return element;
	}

	public void setElement(NutrientElement element) {
		this.element = element;
	}

	public String getElementId() {
		return elementId;
	}

	public void setElementId(String elementId) {
		this.elementId = elementId;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
