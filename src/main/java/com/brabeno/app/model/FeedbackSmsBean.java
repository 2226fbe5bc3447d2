/*
 * Holds one set of reminder fields: an id and name, an on/off flag, start and end times, an int
 * interval, a remind date, target and phone, two status fields and a message template. Times and
 * dates are plain Strings, so their format is whatever the caller stores, and toString prints
 * every field for logging.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FeedbackSmsBean implements Serializable {

	private String id;
	/**
	 * A boolean, false until set; its getter follows the isX form, so bean tools see a property
	 * named enable.
	 */
	private boolean enable;
	private String endTime;
	/**
	 * An int with no unit stated here; 0 until set.
	 */
	private int interval;
	private String name;
	private int postStatus;
	private String remindDate;
	private String remindObject;
	private String remindPhone;
	private String startTime;
	private String status;
	private String template;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPostStatus() {
		return postStatus;
	}

	public void setPostStatus(int postStatus) {
		this.postStatus = postStatus;
	}

	public String getRemindDate() {
		return remindDate;
	}

	public void setRemindDate(String remindDate) {
		this.remindDate = remindDate;
	}

	public String getRemindObject() {
		return remindObject;
	}

	public void setRemindObject(String remindObject) {
		this.remindObject = remindObject;
	}

	public String getRemindPhone() {
		return remindPhone;
	}

	public void setRemindPhone(String remindPhone) {
		this.remindPhone = remindPhone;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	/**
	 * Lists the fields, for the log.
	 */
	@Override
	public String toString() {
		// Quotes String fields in single quotes and leaves primitives bare, so a null String shows
		// as 'null'; with id "a1" and enable true the text starts FeedbackSmsBean{id='a1',
		// enable=true.
		return "FeedbackSmsBean{" +
				"id='" + id + '\'' +
				", enable=" + enable +
				", endTime='" + endTime + '\'' +
				", interval=" + interval +
				", name='" + name + '\'' +
				", postStatus=" + postStatus +
				", remindDate='" + remindDate + '\'' +
				", remindObject='" + remindObject + '\'' +
				", remindPhone='" + remindPhone + '\'' +
				", startTime='" + startTime + '\'' +
				", status='" + status + '\'' +
				", template='" + template + '\'' +
				'}';
	}
}
