/*
 * Serializable result holding an int authType, a nullable Integer enable and a reason string.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class PostAuthResult implements Serializable {

	private int authType;
	/**
	 * A boxed Integer, so it stays null when unset, unlike authType, which reads 0. An expression
	 * such as getEnable() == 1 unboxes it and throws NullPointerException when it is null.
	 */
	private Integer enable;
	private String reason;

	public int getAuthType() {
		return authType;
	}

	public void setAuthType(int authType) {
		this.authType = authType;
	}

	public Integer getEnable() {
		return enable;
	}

	public void setEnable(Integer enable) {
		this.enable = enable;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
