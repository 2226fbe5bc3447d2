/*
 * Serializable part record holding the same fields as Part plus a description and a list of
 * ProjectCategory entries. It has no conversion to or from Part, so a field added to one class
 * must be added to the other by hand. Every value is stored as set, with no checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Parts implements Serializable {

	private String id;
	/**
	 * The getter returns the same list it was given, not a copy. It is null until set, so
	 * iterating it unset throws NullPointerException.
	 */
	private List<ProjectCategory> categorys;
	/**
	 * A time held as plain text, with no parsing.
	 */
	private String createTime;
	private String description;
	private String manufacturer;
	private String name;
	/**
	 * A double, so the same rounding caveat as in Part applies when totals are added up.
	 */
	private double price;
	private int quantity;
	/**
	 * A textual sort key, which compares character by character rather than numerically.
	 */
	private String sortNo;
	private String standard;
	private String status;
	private String unit;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<ProjectCategory> getCategorys() {
		return categorys;
	}

	public void setCategorys(List<ProjectCategory> categorys) {
		this.categorys = categorys;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getSortNo() {
		return sortNo;
	}

	public void setSortNo(String sortNo) {
		this.sortNo = sortNo;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
