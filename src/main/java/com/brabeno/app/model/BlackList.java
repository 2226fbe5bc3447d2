/*
 * Holds an entry id, an int anon and the blackUser, both as a User object and as a blackUserId
 * string. The two are set independently, and nothing here keeps them matching.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class BlackList implements Serializable {

	private String id;
	private int anon;
	private User blackUser;
	private String blackUserId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getAnon() {
		return anon;
	}

	public void setAnon(int anon) {
		this.anon = anon;
	}

	public User getBlackUser() {
		return blackUser;
	}

	public void setBlackUser(User blackUser) {
		this.blackUser = blackUser;
	}

	public String getBlackUserId() {
		return blackUserId;
	}

	public void setBlackUserId(String blackUserId) {
		this.blackUserId = blackUserId;
	}
}
