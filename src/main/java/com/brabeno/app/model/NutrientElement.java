/*
 * Serializable bean for one nutrient element record: id, name, number, function text, unit and
 * unit id as strings, plus an integer sort number. Its accessors only read or assign fields.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class NutrientElement implements Serializable {

	private String id;
	private String function;
	private String name;
	private String number;
	/**
	 * Primitive int, so it reads 0 when never set, which cannot be told apart from an explicit 0.
	 */
	private int sortNo;
	private String unit;
	private String unitId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getSortNo() {
		return sortNo;
	}

	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}
}
