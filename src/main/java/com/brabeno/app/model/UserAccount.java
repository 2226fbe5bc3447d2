/*
 * Serializable account entry made of an account string, an extra account string and an int type
 * code that defaults to 0 and is not checked against any set of values.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserAccount implements Serializable {

	private String account;
	private String accountExt;
	private int type;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccountExt() {
		return accountExt;
	}

	public void setAccountExt(String accountExt) {
		this.accountExt = accountExt;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
