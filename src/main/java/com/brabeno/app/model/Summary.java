/*
 * Collects before and after image lists, a list of RepairBill entries, a description and three
 * boxed Double costs.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Summary implements Serializable {

	/**
	 * Image lists are stored by reference and may be null or empty independently of each other.
	 */
	private List<ImageContainer> afterImages;
	private List<ImageContainer> beforeImages;
	private List<RepairBill> bill;
	private String description;
	/**
	 * Boxed Double, so each cost may be null; adding with + unboxes, so laborCost 120.0 plus a
	 * null partsCost throws NullPointerException instead of giving 120.0.
	 */
	private Double laborCost;
	private Double partsCost;
	/**
	 * totalManagementCost is set on its own and is not computed here from laborCost and partsCost.
	 */
	private Double totalManagementCost;

	public List<ImageContainer> getAfterImages() {
		return afterImages;
	}

	public void setAfterImages(List<ImageContainer> afterImages) {
		this.afterImages = afterImages;
	}

	public List<ImageContainer> getBeforeImages() {
		return beforeImages;
	}

	public void setBeforeImages(List<ImageContainer> beforeImages) {
		this.beforeImages = beforeImages;
	}

	public List<RepairBill> getBill() {
		return bill;
	}

	public void setBill(List<RepairBill> bill) {
		this.bill = bill;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Double getLaborCost() {
		return laborCost;
	}

	public void setLaborCost(Double laborCost) {
		this.laborCost = laborCost;
	}

	public Double getPartsCost() {
		return partsCost;
	}

	public void setPartsCost(Double partsCost) {
		this.partsCost = partsCost;
	}

	public Double getTotalManagementCost() {
		return totalManagementCost;
	}

	public void setTotalManagementCost(Double totalManagementCost) {
		this.totalManagementCost = totalManagementCost;
	}
}
