/*
 * Holds a single String field, secret, which is set and returned as given with no checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class IsSetPwdResponse implements Serializable {

	private String secret;

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}
}
