package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class PartsCountBean implements Serializable {

	private List<PartsCountBean.PartsVoListBean> partsVoList;

	public List<PartsCountBean.PartsVoListBean> getPartsVoList() {
		return partsVoList;
	}

	public void setPartsVoList(List<PartsCountBean.PartsVoListBean> partsVoList) {
		this.partsVoList = partsVoList;
	}

	public static class PartsVoListBean implements Serializable {

		private int count;
		private String name;
		private String partsId;
		private int price;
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

		public int getPrice() {
			return price;
		}

		public void setPrice(int price) {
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
