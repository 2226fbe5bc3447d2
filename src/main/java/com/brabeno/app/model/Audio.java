/*
 * Pairs a clip's URL with a whole-number length in seconds; an unset length reads as 0.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Audio implements Serializable {

	private int seconds;
	private String url;

	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
