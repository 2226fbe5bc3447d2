/*
 * Serializable bean that carries one cid string through its getter and setter.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Account implements Serializable {

	private String cid;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}
}
