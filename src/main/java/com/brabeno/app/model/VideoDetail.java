/*
 * Serializable bean for one video entry: a String id, a url and an int type that reads 0 until
 * set; no check ties type to the url.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class VideoDetail implements Serializable {

	private String id;
	private int type;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
