/*
 * Holds a comment image both as an ImageContainer list and as two URL strings.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class DeliveryCommentImage implements Serializable {

	/**
	 * The list and the URLs are set independently and never kept in step, so null, empty and
	 * filled combinations can all occur.
	 */
	private List<ImageContainer> image;
	private String largeImageUrl;
	private String smallImageUrl;

	public List<ImageContainer> getImage() {
		return image;
	}

	public void setImage(List<ImageContainer> image) {
		this.image = image;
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
