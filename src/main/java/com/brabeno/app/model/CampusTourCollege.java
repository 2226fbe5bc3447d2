/*
 * Holds the two double values xxjd and xxwd with plain accessors; both read 0.0 until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CampusTourCollege implements Serializable {

	private double xxjd;
	private double xxwd;

	public double getXxjd() {
		return xxjd;
	}

	public void setXxjd(double xxjd) {
		this.xxjd = xxjd;
	}

	public double getXxwd() {
		return xxwd;
	}

	public void setXxwd(double xxwd) {
		this.xxwd = xxwd;
	}
}
