/*
 * Holds the data of one premises record as independent bean properties: location, size, floor
 * layout, rate, contact user and update fields. Identity rests on id alone, because equals and
 * hashCode both read only id. So two instances with the same id count as one in sets and as map
 * keys, whatever their other fields hold. Nothing else is validated or derived, and each setter
 * just stores its argument.
 */
package com.brabeno.app.model;

import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.PremisesRate;

import java.io.Serializable;
import java.util.List;

public class Premises implements Serializable {

	private String id;
	private String address;
	private String areaId;
	private double builtArea;
	private String builtDay;
	/**
	 * The list is stored by reference and is null until set. Changes made through the list a
	 * caller passed in show here.
	 */
	private List<Coordinate> coordinates;
	private int costOption;
	private String createTime;
	private String description;
	private String doorPosition;
	/**
	 * Boxed fields such as floorCount, oneFloorRoomCount, roomArea, sort, type and unitCount can
	 * be null for not set. Primitive ones such as builtArea, status and structure read 0 by
	 * default. Unboxing a null one into an int or double throws NullPointerException.
	 */
	private Integer floorCount;
	private String floorPosition;
	private double latitude;
	private double longitude;
	private String name;
	private String num;
	/**
	 * officerCount, projectCount and roomAllCount are kept as strings. Arithmetic on them needs
	 * parsing first, which fails on a non-numeric value, and compared as text "10" sorts before
	 * "9".
	 */
	private String officerCount;
	private Integer oneFloorRoomCount;
	/**
	 * picUser and picUserId are set separately. Nothing here keeps picUserId equal to the id of
	 * picUser, so either may be present without the other.
	 */
	private User picUser;
	private String picUserId;
	private PremisesRate premisesRate;
	private String projectCount;
	private String roomAllCount;
	private Double roomArea;
	private int roomNumMakeRule;
	private int roomNumOrderByRule;
	private Integer sort;
	private int status;
	private int structure;
	private Integer type;
	private String typeName;
	private Integer unitCount;
	private String updateTime;
	private String updateUserPhone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public double getBuiltArea() {
		return builtArea;
	}

	public void setBuiltArea(double builtArea) {
		this.builtArea = builtArea;
	}

	public String getBuiltDay() {
		return builtDay;
	}

	public void setBuiltDay(String builtDay) {
		this.builtDay = builtDay;
	}

	public List<Coordinate> getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(List<Coordinate> coordinates) {
		this.coordinates = coordinates;
	}

	public int getCostOption() {
		return costOption;
	}

	public void setCostOption(int costOption) {
		this.costOption = costOption;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDoorPosition() {
		return doorPosition;
	}

	public void setDoorPosition(String doorPosition) {
		this.doorPosition = doorPosition;
	}

	public Integer getFloorCount() {
		return floorCount;
	}

	public void setFloorCount(Integer floorCount) {
		this.floorCount = floorCount;
	}

	public String getFloorPosition() {
		return floorPosition;
	}

	public void setFloorPosition(String floorPosition) {
		this.floorPosition = floorPosition;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getOfficerCount() {
		return officerCount;
	}

	public void setOfficerCount(String officerCount) {
		this.officerCount = officerCount;
	}

	public Integer getOneFloorRoomCount() {
		return oneFloorRoomCount;
	}

	public void setOneFloorRoomCount(Integer oneFloorRoomCount) {
		this.oneFloorRoomCount = oneFloorRoomCount;
	}

	public User getPicUser() {
		return picUser;
	}

	public void setPicUser(User picUser) {
		this.picUser = picUser;
	}

	public String getPicUserId() {
		return picUserId;
	}

	public void setPicUserId(String picUserId) {
		this.picUserId = picUserId;
	}

	public PremisesRate getPremisesRate() {
		return premisesRate;
	}

	public void setPremisesRate(PremisesRate premisesRate) {
		this.premisesRate = premisesRate;
	}

	public String getProjectCount() {
		return projectCount;
	}

	public void setProjectCount(String projectCount) {
		this.projectCount = projectCount;
	}

	public String getRoomAllCount() {
		return roomAllCount;
	}

	public void setRoomAllCount(String roomAllCount) {
		this.roomAllCount = roomAllCount;
	}

	public Double getRoomArea() {
		return roomArea;
	}

	public void setRoomArea(Double roomArea) {
		this.roomArea = roomArea;
	}

	public int getRoomNumMakeRule() {
		return roomNumMakeRule;
	}

	public void setRoomNumMakeRule(int roomNumMakeRule) {
		this.roomNumMakeRule = roomNumMakeRule;
	}

	public int getRoomNumOrderByRule() {
		return roomNumOrderByRule;
	}

	public void setRoomNumOrderByRule(int roomNumOrderByRule) {
		this.roomNumOrderByRule = roomNumOrderByRule;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStructure() {
		return structure;
	}

	public void setStructure(int structure) {
		this.structure = structure;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public Integer getUnitCount() {
		return unitCount;
	}

	public void setUnitCount(Integer unitCount) {
		this.unitCount = unitCount;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateUserPhone() {
		return updateUserPhone;
	}

	public void setUpdateUserPhone(String updateUserPhone) {
		this.updateUserPhone = updateUserPhone;
	}

	/**
	 * Two Premisess are equal when their id is equal.
	 */
	@Override
	public boolean equals(Object o) {
		// The same reference is equal at once, without reading id.
		if (this == o) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false. A subclass instance with
		// the same id still counts as equal.
		if (!(o instanceof Premises)) {
			return false;
		}
		Premises other = (Premises) o;
		// A null-safe compare. Two fresh new Premises() have null ids and are equal. Two instances
		// with id "7" are equal even if their names differ.
		return (id == null ? other.id == null : id.equals(other.id));
	}

	/**
	 * Stays in line with equals by hashing only id, and returns 0 for a null id, so every id-less
	 * instance shares one hash. Changing id while the object sits in a HashSet or is a HashMap key
	 * leaves it under the old hash, and it can then no longer be found.
	 */
	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
