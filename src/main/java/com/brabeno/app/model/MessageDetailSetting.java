/*
 * Holds one setting record: a time window, an interval, a template, a target and phone, two send
 * flags and a status, with plain accessors and a toString that writes every field. postStatus is a
 * boxed Integer and so may be null, while interval and the two flags are primitives that default
 * to 0 and false.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class MessageDetailSetting implements Serializable {

	private String id;
	private String endTime;
	/**
	 * No unit or lower bound is enforced; 0 and negative values are stored as given.
	 */
	private int interval;
	private String name;
	/**
	 * Boxed, so null is possible; toString prints it as postStatus=null rather than failing.
	 */
	private Integer postStatus;
	private String remindDate;
	private String remindObject;
	private String remindPhone;
	/**
	 * Independent of sendPush; both, either or neither may be true.
	 */
	private boolean sendNote;
	private boolean sendPush;
	private String startTime;
	private String template;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public Integer getPostStatus() {
		return postStatus;
	}

	public void setPostStatus(Integer postStatus) {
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

	public boolean isSendNote() {
		return sendNote;
	}

	public void setSendNote(boolean sendNote) {
		this.sendNote = sendNote;
	}

	public boolean isSendPush() {
		return sendPush;
	}

	public void setSendPush(boolean sendPush) {
		this.sendPush = sendPush;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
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
		// String fields are wrapped in single quotes and the rest are not, so with id "7", endTime
		// unset and interval 3 the output begins MessageDetailSetting{id='7', endTime='null',
		// interval=3, and a null string always shows as 'null' in quotes.
		return "MessageDetailSetting{" +
				"id='" + id + '\'' +
				", endTime='" + endTime + '\'' +
				", interval=" + interval +
				", name='" + name + '\'' +
				", postStatus=" + postStatus +
				", remindDate='" + remindDate + '\'' +
				", remindObject='" + remindObject + '\'' +
				", remindPhone='" + remindPhone + '\'' +
				", sendNote=" + sendNote +
				", sendPush=" + sendPush +
				", startTime='" + startTime + '\'' +
				", template='" + template + '\'' +
				'}';
	}
}
