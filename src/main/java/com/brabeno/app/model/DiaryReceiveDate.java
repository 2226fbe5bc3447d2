/*
 * Summarises one date with report and unread counts. reportCount and unreadCount are Strings,
 * while unReportCount is a primitive int. The first two therefore need parsing and can be null,
 * whereas the last reads 0 when unset.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DiaryReceiveDate implements Serializable {

	private String date;
	private String reportCount;
	private String unreadCount;
	private int unReportCount;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getReportCount() {
		return reportCount;
	}

	public void setReportCount(String reportCount) {
		this.reportCount = reportCount;
	}

	public String getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(String unreadCount) {
		this.unreadCount = unreadCount;
	}

	public int getUnReportCount() {
		return unReportCount;
	}

	public void setUnReportCount(int unReportCount) {
		this.unReportCount = unReportCount;
	}
}
