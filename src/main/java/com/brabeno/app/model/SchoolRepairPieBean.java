/*
 * Wraps a list of BodyBean rows under a single body field; each row carries an id, serial number,
 * creation time and nickname as strings, plus ProjectCategory, Project and Summary objects. A
 * reader walks body, then each row's getters; the nested objects stay null until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class SchoolRepairPieBean implements Serializable {

	private List<BodyBean> body;

	public List<BodyBean> getBody() {
		return body;
	}

	public void setBody(List<BodyBean> body) {
		this.body = body;
	}

	/**
	 * Static nested class, so a row holds no reference to an outer SchoolRepairPieBean and
	 * serializing a row does not pull one in; its simple name matches SchoolViewBean.BodyBean, so
	 * code using both must qualify it.
	 */
	public static class BodyBean implements Serializable {

		private String id;
		private ProjectCategory category;
		private String createTime;
		private String nickName;
		private Project project;
		private String serialNumber;
		private Summary summary;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public ProjectCategory getCategory() {
			return category;
		}

		public void setCategory(ProjectCategory category) {
			this.category = category;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public Project getProject() {
			return project;
		}

		public void setProject(Project project) {
			this.project = project;
		}

		public String getSerialNumber() {
			return serialNumber;
		}

		public void setSerialNumber(String serialNumber) {
			this.serialNumber = serialNumber;
		}

		public Summary getSummary() {
			return summary;
		}

		public void setSummary(Summary summary) {
			this.summary = summary;
		}
	}
}
