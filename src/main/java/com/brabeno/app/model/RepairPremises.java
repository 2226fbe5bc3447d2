/*
 * Describes one premises with a contact name and phone and an integer cost option;
 * RepairAreaPremises uses it as the element type of its premises list.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RepairPremises implements Serializable {

	/**
	 * costOption is a bare int that defaults to 0, so an unset option cannot be told apart from an
	 * explicit 0.
	 */
	private int costOption;
	private String premisesId;
	private String premisesName;
	private String userName;
	private String userPhone;

	public int getCostOption() {
		return costOption;
	}

	public void setCostOption(int costOption) {
		this.costOption = costOption;
	}

	public String getPremisesId() {
		return premisesId;
	}

	public void setPremisesId(String premisesId) {
		this.premisesId = premisesId;
	}

	public String getPremisesName() {
		return premisesName;
	}

	public void setPremisesName(String premisesName) {
		this.premisesName = premisesName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
}
