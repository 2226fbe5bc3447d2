/*
 * Serializable record of one scenery item: a name, a description, one ImageContainer and two image
 * id strings.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeScenery implements Serializable {

	private String desc;
	/**
	 * A single ImageContainer here, not a list; it is independent of the two id fields below, and
	 * no setter keeps them in step.
	 */
	private ImageContainer image;
	private String largeImageId;
	private String name;
	private String smallImageId;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public ImageContainer getImage() {
		return image;
	}

	public void setImage(ImageContainer image) {
		this.image = image;
	}

	public String getLargeImageId() {
		return largeImageId;
	}

	public void setLargeImageId(String largeImageId) {
		this.largeImageId = largeImageId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSmallImageId() {
		return smallImageId;
	}

	public void setSmallImageId(String smallImageId) {
		this.smallImageId = smallImageId;
	}
}
