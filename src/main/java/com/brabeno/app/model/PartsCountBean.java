/*
 * Serializable container for a list of per-part count entries. Each entry is a nested
 * PartsVoListBean holding a part id, name, price, unit, standard and count.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class PartsCountBean implements Serializable {

	/**
	 * Null until set; the getter returns the stored list.
	 */
	private List<PartsVoListBean> partsVoList;

	public List<PartsVoListBean> getPartsVoList() {
		return partsVoList;
	}

	public void setPartsVoList(List<PartsVoListBean> partsVoList) {
		this.partsVoList = partsVoList;
	}

	/**
	 * Being static, it holds no reference to an outer PartsCountBean. It can be built and
	 * serialized on its own.
	 */
	public static class PartsVoListBean implements Serializable {

		/**
		 * No total is computed here. A caller multiplying count by price gets, for example, 3 *
		 * 2.5 = 7.5.
		 */
		private int count;
		private String name;
		/**
		 * A plain id string with no reference to a Parts object, so the name and price here are
		 * copies that can differ from the part's own.
		 */
		private String partsId;
		private double price;
		private String standard;
		private String unit;

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPartsId() {
			return partsId;
		}

		public void setPartsId(String partsId) {
			this.partsId = partsId;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public String getStandard() {
			return standard;
		}

		public void setStandard(String standard) {
			this.standard = standard;
		}

		public String getUnit() {
			return unit;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}
	}
}
