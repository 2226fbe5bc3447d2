/*
 * Serializable value object that ties a check-out application to one resident and the place they
 * occupy. It holds the student's id, name, photo and grade and type labels, then the premises,
 * room and bed. It holds strings only and does no validation, so every field is null until its
 * setter is called.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean;

import java.io.Serializable;

/**
 * The resident and bed that a check-out application is for.
 */
public class RetreatApplyData implements Serializable {

    private String studentId;
    private String name;
    /**
     * imageUrl is stored as given; nothing here loads or checks it.
     */
    private String imageUrl;
    private String gradeName;
    private String typeName;
    /**
     * Each place level has two strings, an id (premisesId, roomId, bedId) and a display value
     * (premisesName, roomNum, bedNum). The class does not keep the two in step, so when the bed
     * changes, update the id and its number together.
     */
    private String premisesId;
    private String premisesName;
    private String roomId;
    private String roomNum;
    private String bedId;
    private String bedNum;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getBedId() {
        return bedId;
    }

    public void setBedId(String bedId) {
        this.bedId = bedId;
    }

    public String getBedNum() {
        return bedNum;
    }

    public void setBedNum(String bedNum) {
        this.bedNum = bedNum;
    }
}
