/*
 * Carries one report as flat strings (equipment, college and user ids, phone, description, name,
 * num, userName, createTime) plus pictures held two ways, as a pair of URL strings and as a list
 * of ImageContainer objects; every field is set and read independently, with no checks or
 * conversions.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import com.brabeno.app.model.ImageContainer;

import java.io.Serializable;
import java.util.List;

/**
 * 设备报修记录。
 */
public class EquipmentRepair implements Serializable {

    private String equipmentId;
    private String collegeId;
    private String userId;
    private String phone;
    private String description;
    /**
     * Independent of largeImageUrl and of the image list; setting one never fills or clears the
     * others, so display code must choose which source to read.
     */
    private String smallImageUrl;
    private String largeImageUrl;
    private String name;
    private String num;
    /**
     * Kept as a raw string with no parsing, so ordering reports by this value works only if every
     * writer uses the same text format.
     */
    private String createTime;
    private String userName;
    /**
     * Null until set. The setter keeps the caller's list object rather than a copy, and
     * serializing a report needs the list and each ImageContainer in it to be serializable.
     */
    private List<ImageContainer> image;

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }
}
