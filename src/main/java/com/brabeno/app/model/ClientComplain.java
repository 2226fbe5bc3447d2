/*
 * Carries a complaint cause together with two image URL strings, one large and one small. The two
 * URLs are set independently, and nothing checks that they belong to the same image.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ClientComplain implements Serializable {

	private String cause;
	private String largeImageUrl;
	private String smallImageUrl;

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}
}
