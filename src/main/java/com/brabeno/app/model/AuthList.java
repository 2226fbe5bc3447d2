/*
 * Holds two UserMember lists, authSuccessList and authFailAndIngList, a default User and the int
 * ifHasIng. Nothing here keeps the lists disjoint or ties ifHasIng to their contents.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class AuthList implements Serializable {

	private List<UserMember> authFailAndIngList;
	private List<UserMember> authSuccessList;
	private User defaultUserAuth;
	/**
	 * An int rather than a boolean, so any value can be stored; unset reads as 0.
	 */
	private int ifHasIng;

	public List<UserMember> getAuthFailAndIngList() {
		return authFailAndIngList;
	}

	public void setAuthFailAndIngList(List<UserMember> authFailAndIngList) {
		this.authFailAndIngList = authFailAndIngList;
	}

	public List<UserMember> getAuthSuccessList() {
		return authSuccessList;
	}

	public void setAuthSuccessList(List<UserMember> authSuccessList) {
		this.authSuccessList = authSuccessList;
	}

	public User getDefaultUserAuth() {
		return defaultUserAuth;
	}

	public void setDefaultUserAuth(User defaultUserAuth) {
		this.defaultUserAuth = defaultUserAuth;
	}

	public int getIfHasIng() {
		return ifHasIng;
	}

	public void setIfHasIng(int ifHasIng) {
		this.ifHasIng = ifHasIng;
	}
}
