package com.brabeno.app.model;

import vn.tungdx.mediapicker.MediaItem;

public class CustomMediaItem {

	private String desc;
	private MediaItem mediaItem;

	public CustomMediaItem() {
	}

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
