/*
 * Holds one count as a String, so callers parse it themselves; it stays null until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class AuthCountVo implements Serializable {

	private String authCount;

	public String getAuthCount() {
		return authCount;
	}

	public void setAuthCount(String authCount) {
		this.authCount = authCount;
	}
}
