/*
 * Holds a list of LogsBean entries, each pairing a createTime string with a log text.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class FwjdTransDetailBean implements Serializable {

	private List<LogsBean> logs;

	public List<LogsBean> getLogs() {
		return logs;
	}

	public void setLogs(List<LogsBean> logs) {
		this.logs = logs;
	}

	public static class LogsBean implements Serializable {

		/**
		 * Kept as raw text, so sorting entries by time needs the caller to parse it first.
		 */
		private String createTime;
		private String log;

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getLog() {
			return log;
		}

		public void setLog(String log) {
			this.log = log;
		}
	}
}
