/*
 * Serializable tally for one grade: id, name, premises, room and person counts, and the
 * ApartmentClass entries under it. The grade's counts are stored as given and are not computed
 * from the classes, so they can disagree with the sum of the list.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Residents of one grade, with its classes.
 */
public class ApartmentGrade implements Serializable {

    private String gradeId;
    private String gradeName;
    private int premisesCount;
    private int roomCount;
    private int personCount;
    /**
     * apartmentClassList is null until set and is kept by reference, so edits through the getter
     * change this bean.
     */
    private List<ApartmentClass> apartmentClassList;

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getPremisesCount() {
        return premisesCount;
    }

    public void setPremisesCount(int premisesCount) {
        this.premisesCount = premisesCount;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public List<ApartmentClass> getApartmentClassList() {
        return apartmentClassList;
    }

    public void setApartmentClassList(List<ApartmentClass> apartmentClassList) {
        this.apartmentClassList = apartmentClassList;
    }
}
