/*
 * Pairs two ImageDetail objects, large and small; either may be null, and nothing ties the two to
 * the same image.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ImageContainer implements Serializable {

	private ImageDetail large;
	private ImageDetail small;

	public ImageDetail getLarge() {
		return large;
	}

	public void setLarge(ImageDetail large) {
		this.large = large;
	}

	public ImageDetail getSmall() {
		return small;
	}

	public void setSmall(ImageDetail small) {
		this.small = small;
	}
}
