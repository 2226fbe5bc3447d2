/*
 * Serializable bean pairing an ImageDetail named small with a VideoDetail; it has the same fields
 * and accessors as VideoContainer.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Video implements Serializable {

	private ImageDetail small;
	private VideoDetail video;

	public ImageDetail getSmall() {
		return small;
	}

	public void setSmall(ImageDetail small) {
		this.small = small;
	}

	public VideoDetail getVideo() {
		return video;
	}

	public void setVideo(VideoDetail video) {
		this.video = video;
	}
}
