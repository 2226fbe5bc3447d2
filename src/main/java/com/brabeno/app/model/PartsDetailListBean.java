/*
 * Serializable wrapper for a list of ListBean rows. Each row holds address, project name, repair
 * number, team name, time and worker name as plain strings.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class PartsDetailListBean implements Serializable {

	/**
	 * Null until set, and handed back uncopied by getList.
	 */
	private List<ListBean> list;

	public List<ListBean> getList() {
		return list;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	/**
	 * A static nested class, so rows need no enclosing PartsDetailListBean instance to exist or to
	 * serialize.
	 */
	public static class ListBean implements Serializable {

		private String address;
		private String projectName;
		/**
		 * Kept as a String, so leading zeros survive.
		 */
		private String repairNo;
		private String teamName;
		/**
		 * Plain text with no date format enforced.
		 */
		private String time;
		private String workerName;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getProjectName() {
			return projectName;
		}

		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}

		public String getRepairNo() {
			return repairNo;
		}

		public void setRepairNo(String repairNo) {
			this.repairNo = repairNo;
		}

		public String getTeamName() {
			return teamName;
		}

		public void setTeamName(String teamName) {
			this.teamName = teamName;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getWorkerName() {
			return workerName;
		}

		public void setWorkerName(String workerName) {
			this.workerName = workerName;
		}
	}
}
