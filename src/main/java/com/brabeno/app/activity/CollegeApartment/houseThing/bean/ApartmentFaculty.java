/*
 * Serializable tally for one faculty: id, name, premises, room and person counts, and the
 * ApartmentMajor entries one level down. The faculty's counts are stored as given and are not
 * summed from the majors, so they can differ from the totals of the list.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Residents of one faculty, with its majors.
 */
public class ApartmentFaculty implements Serializable {

    private String facultyId;
    private String facultyName;
    private int premisesCount;
    private int roomCount;
    private int personCount;
    /**
     * apartmentMajorList is null until set and is stored by reference, not copied.
     */
    private List<ApartmentMajor> apartmentMajorList;

    public String getFacultyId() {
        return facultyId;
    }

    public void setFacultyId(String facultyId) {
        this.facultyId = facultyId;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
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

    public List<ApartmentMajor> getApartmentMajorList() {
        return apartmentMajorList;
    }

    public void setApartmentMajorList(List<ApartmentMajor> apartmentMajorList) {
        this.apartmentMajorList = apartmentMajorList;
    }
}
