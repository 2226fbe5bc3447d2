/*
 * Holds a named band bounded by a lower and an upper double limit.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class GradeConfig implements Serializable {

	/**
	 * Nothing enforces lowerLimit <= upperLimit or says whether either end is inclusive.
	 */
	private double lowerLimit;
	private String name;
	private double upperLimit;

	public double getLowerLimit() {
		return lowerLimit;
	}

	public void setLowerLimit(double lowerLimit) {
		this.lowerLimit = lowerLimit;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getUpperLimit() {
		return upperLimit;
	}

	public void setUpperLimit(double upperLimit) {
		this.upperLimit = upperLimit;
	}
}
