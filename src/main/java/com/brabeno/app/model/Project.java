/*
 * Holds one project within a category: name, description, a double hours figure, an inform flag
 * with its text, and two int state fields.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Project implements Serializable {

	private String id;
	/**
	 * Only the category id is held here. The Project entries listed in ProjectCategory.projectList
	 * carry this id, and nothing here checks it against that category.
	 */
	private String categoryId;
	private String description;
	private double hours;
	/**
	 * As a boolean field its getter is isInform. informContent is kept whether inform is true or
	 * false.
	 */
	private boolean inform;
	private String informContent;
	/**
	 * isActive is an int, not a boolean, and reads 0 on a new instance, as does status.
	 */
	private int isActive;
	private String name;
	private int status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public double getHours() {
		return hours;
	}

	public void setHours(double hours) {
		this.hours = hours;
	}

	public boolean isInform() {
		return inform;
	}

	public void setInform(boolean inform) {
		this.inform = inform;
	}

	public String getInformContent() {
		return informContent;
	}

	public void setInformContent(String informContent) {
		this.informContent = informContent;
	}

	public int getIsActive() {
		return isActive;
	}

	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
