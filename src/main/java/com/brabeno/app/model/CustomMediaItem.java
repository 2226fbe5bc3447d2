/*
 * Pairs a MediaItem from the media picker library with a desc string; unlike the other models
 * here, it does not implement Serializable.
 */
package com.brabeno.app.model;

import vn.tungdx.mediapicker.MediaItem;

/**
 * A picked picture together with the caption written for it.
 */
public class CustomMediaItem {

	private String desc;
	private MediaItem mediaItem;

	/**
	 * The only constructor, so both values are supplied up front; either may be null, and both can
	 * be replaced later through the setters.
	 */
	public CustomMediaItem(MediaItem mediaItem, String desc) {
		this.mediaItem = mediaItem;
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public MediaItem getMediaItem() {
		return mediaItem;
	}

	public void setMediaItem(MediaItem mediaItem) {
		this.mediaItem = mediaItem;
	}
}
