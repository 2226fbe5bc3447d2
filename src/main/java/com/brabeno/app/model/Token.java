/*
 * Serializable pair of a token id and the user id it belongs to, each a plain String with no
 * format checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Token implements Serializable {

	private String tokenId;
	private String userId;

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
