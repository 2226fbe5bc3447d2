/*
 * Holds a menu entry with an int icon, a name and an int position, each a plain get and set with
 * no range checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class GeneralMenuModule implements Serializable {

	/**
	 * An int rather than an image object; nothing in this class resolves it.
	 */
	private int icon;
	private String name;
	private int position;

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
