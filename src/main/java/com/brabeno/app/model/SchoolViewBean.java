/*
 * Models a two-level list: body holds BodyBean entries, each with id, count, icon and name strings
 * and a subList of SubListBean entries carrying the same four strings, beside an int code at the
 * top level. Readers descend from getBody to each entry's getSubList.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class SchoolViewBean implements Serializable {

	private List<BodyBean> body;
	/**
	 * Primitive int, so an unset code reads 0 and cannot be told apart from an explicit 0.
	 */
	private int code;

	public List<BodyBean> getBody() {
		return body;
	}

	public void setBody(List<BodyBean> body) {
		this.body = body;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public static class BodyBean implements Serializable {

		private String id;
		/**
		 * count is a String, not a number; summing counts needs parsing, e.g.
		 * Integer.parseInt("12") gives 12, and non-numeric text throws NumberFormatException.
		 */
		private String count;
		private String icon;
		private String name;
		/**
		 * May be null or empty; nesting stops at this level because SubListBean has no list field
		 * of its own.
		 */
		private List<BodyBean.SubListBean> subList;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<BodyBean.SubListBean> getSubList() {
			return subList;
		}

		public void setSubList(List<BodyBean.SubListBean> subList) {
			this.subList = subList;
		}

		public static class SubListBean implements Serializable {

			private String id;
			private String count;
			private String icon;
			private String name;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getCount() {
				return count;
			}

			public void setCount(String count) {
				this.count = count;
			}

			public String getIcon() {
				return icon;
			}

			public void setIcon(String icon) {
				this.icon = icon;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}
		}
	}
}
