/*
 * Pairs a name string with one SignRecord; the record reference is stored as given and may be
 * null.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class SignRecordStatistics implements Serializable {

	private String name;
	private SignRecord record;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public SignRecord getRecord() {
		return record;
	}

	public void setRecord(SignRecord record) {
		this.record = record;
	}
}
