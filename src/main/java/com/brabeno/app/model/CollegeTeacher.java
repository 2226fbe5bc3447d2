/*
 * Serializable record of one teacher, with text fields and one numeric age; the category is held
 * as a categoryId string rather than as a category object.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeTeacher implements Serializable {

	/**
	 * The identifier is kept as text; nothing here enforces that it is unique or non-null.
	 */
	private String id;
	/**
	 * A primitive int, so an age that was never set reads as 0 rather than null, and an unset age
	 * cannot be told apart from a real zero.
	 */
	private int age;
	private String categoryId;
	private String employeeId;
	private String imageUrl;
	private String name;
	private String sex;
	private String telephone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
