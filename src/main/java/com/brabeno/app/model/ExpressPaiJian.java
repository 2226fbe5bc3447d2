/*
 * Pairs a content string with a create_date string; both are stored and returned unchanged, with
 * no parsing.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ExpressPaiJian implements Serializable {

	private String content;
	private String create_date;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
}
