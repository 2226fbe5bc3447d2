/*
 * Names an album of Photo objects and keeps its count as a String. The count is not derived from
 * the photo list, so the two can disagree.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class BusiAlbum implements Serializable {

	private String count;
	private String name;
	private List<Photo> photo;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Photo> getPhoto() {
		return photo;
	}

	public void setPhoto(List<Photo> photo) {
		this.photo = photo;
	}
}
