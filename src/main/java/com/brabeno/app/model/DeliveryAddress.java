/*
 * Serializable record of one delivery address: contact name and phone, address text, house number,
 * coordinates, an int sex code, a default marker and a Business.TakeoutSet value.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DeliveryAddress implements Serializable {

	private String id;
	private String address;
	/**
	 * Held as an int, not a boolean; an unset value reads as 0 and any int is accepted.
	 */
	private int defaultAddress;
	private String houseNumber;
	/**
	 * Boxed Double, so a missing coordinate stays null; unboxing it into a double, as in double
	 * lat = getLatitude(), throws NullPointerException.
	 */
	private Double latitude;
	private Double longitude;
	private String name;
	private String phone;
	/**
	 * Int code; an unset value reads as 0, and the class does not limit its values.
	 */
	private int sex;
	private Business.TakeoutSet takeoutSet;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getDefaultAddress() {
		return defaultAddress;
	}

	public void setDefaultAddress(int defaultAddress) {
		this.defaultAddress = defaultAddress;
	}

	public String getHouseNumber() {
		return houseNumber;
	}

	public void setHouseNumber(String houseNumber) {
		this.houseNumber = houseNumber;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public Business.TakeoutSet getTakeoutSet() {
		return takeoutSet;
	}

	public void setTakeoutSet(Business.TakeoutSet takeoutSet) {
		this.takeoutSet = takeoutSet;
	}
}
