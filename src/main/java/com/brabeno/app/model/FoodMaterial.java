/*
 * Describes one food item: id, name, number, description, type id and name, images, and two
 * element lists of different types. The two lists are separate fields with no link made here
 * between elementList and displayElementList, so a caller that edits one decides whether the other
 * changes.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class FoodMaterial implements Serializable {

	private String id;
	private String desc;
	private List<FoodMaterialDisplayElement> displayElementList;
	private List<FoodMaterialElement> elementList;
	/**
	 * Images come as a list while largeImageUrl and smallImageUrl are single Strings; none of
	 * these is filled from another here, and the list reference is stored as given.
	 */
	private List<ImageContainer> image;
	private String largeImageUrl;
	private String name;
	/**
	 * number is a String, so leading zeros survive and ordering is by character.
	 */
	private String number;
	private String smallImageUrl;
	private String typeId;
	private String typeName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public List<FoodMaterialDisplayElement> getDisplayElementList() {
		return displayElementList;
	}

	public void setDisplayElementList(List<FoodMaterialDisplayElement> displayElementList) {
		this.displayElementList = displayElementList;
	}

	public List<FoodMaterialElement> getElementList() {
		return elementList;
	}

	public void setElementList(List<FoodMaterialElement> elementList) {
		this.elementList = elementList;
	}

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
