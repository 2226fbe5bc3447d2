/*
 * Holds one note with text, creation time, module code and id, read and reply state, a map of
 * string parameters, and both sender and receiver as ids and as User objects. Flags such as
 * hadReply, isAdminSent, isAnon and readStatus are ints, not booleans, so any value is accepted
 * and each reads 0 when unset. Each accessor just stores or returns its field.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.Map;

public class Note implements Serializable {

	private String id;
	private String createTime;
	private int hadReply;
	private int isAdminSent;
	private int isAnon;
	/**
	 * Paired with moduleId but set separately; nothing checks that the two match.
	 */
	private int moduleCode;
	private String moduleId;
	private String note;
	/**
	 * getParams returns the map itself, so entries a caller adds or removes change this note; the
	 * map is null when never set.
	 */
	private Map<String,String> params;
	private int readStatus;
	/**
	 * Set apart from receivedUserId; the object and the id can disagree, and either may be null.
	 */
	private User receivedUser;
	private String receivedUserId;
	/**
	 * Refers to another entry by id string only; no object is held.
	 */
	private String replyId;
	/**
	 * Like receivedUser, held apart from its id string sentUserId with no check that they match.
	 */
	private User sentUser;
	private String sentUserId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getHadReply() {
		return hadReply;
	}

	public void setHadReply(int hadReply) {
		this.hadReply = hadReply;
	}

	public int getIsAdminSent() {
		return isAdminSent;
	}

	public void setIsAdminSent(int isAdminSent) {
		this.isAdminSent = isAdminSent;
	}

	public int getIsAnon() {
		return isAnon;
	}

	public void setIsAnon(int isAnon) {
		this.isAnon = isAnon;
	}

	public int getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(int moduleCode) {
		this.moduleCode = moduleCode;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Map<String,String> getParams() {
		return params;
	}

	public void setParams(Map<String,String> params) {
		this.params = params;
	}

	public int getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	public User getReceivedUser() {
		return receivedUser;
	}

	public void setReceivedUser(User receivedUser) {
		this.receivedUser = receivedUser;
	}

	public String getReceivedUserId() {
		return receivedUserId;
	}

	public void setReceivedUserId(String receivedUserId) {
		this.receivedUserId = receivedUserId;
	}

	public String getReplyId() {
		return replyId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public User getSentUser() {
		return sentUser;
	}

	public void setSentUser(User sentUser) {
		this.sentUser = sentUser;
	}

	public String getSentUserId() {
		return sentUserId;
	}

	public void setSentUserId(String sentUserId) {
		this.sentUserId = sentUserId;
	}
}
