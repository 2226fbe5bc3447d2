/*
 * Holds one user's counts: int fields for inFenceImproper, inFenceNormal, notCheckin and
 * notInFence, string totals totalImproper and totalNormal, an int type, plus a nickname and an
 * embedded User.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class StatisticsTime implements Serializable {

	private String id;
	private int inFenceImproper;
	private int inFenceNormal;
	/**
	 * nickName is kept separately from user, so it need not match any name held in the User
	 * object.
	 */
	private String nickName;
	private int notCheckin;
	private int notInFence;
	/**
	 * Totals are strings while the parts are ints; nothing here ties totalImproper to
	 * inFenceImproper, and comparing them needs parsing, e.g. "5" parses to 5.
	 */
	private String totalImproper;
	private String totalNormal;
	private int type;
	/**
	 * May be null when never set, so calling a method on the result of getUser() without a check
	 * would throw NullPointerException.
	 */
	private User user;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getInFenceImproper() {
		return inFenceImproper;
	}

	public void setInFenceImproper(int inFenceImproper) {
		this.inFenceImproper = inFenceImproper;
	}

	public int getInFenceNormal() {
		return inFenceNormal;
	}

	public void setInFenceNormal(int inFenceNormal) {
		this.inFenceNormal = inFenceNormal;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getNotCheckin() {
		return notCheckin;
	}

	public void setNotCheckin(int notCheckin) {
		this.notCheckin = notCheckin;
	}

	public int getNotInFence() {
		return notInFence;
	}

	public void setNotInFence(int notInFence) {
		this.notInFence = notInFence;
	}

	public String getTotalImproper() {
		return totalImproper;
	}

	public void setTotalImproper(String totalImproper) {
		this.totalImproper = totalImproper;
	}

	public String getTotalNormal() {
		return totalNormal;
	}

	public void setTotalNormal(String totalNormal) {
		this.totalNormal = totalNormal;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
