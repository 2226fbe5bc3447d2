/*
 * Describes one umbrella by type, colour, look, number and point name, with its images and a
 * borrow record, all read through getters only; fields not filled from outside stay null.
 */
package com.brabeno.app.activity.Umbrella.model;

import com.brabeno.app.activity.Umbrella.model.UmbrellaBorrowRecord;
import java.io.Serializable;
import java.util.List;

/**
 * An umbrella with its pictures and current borrowing.
 */
public class UmbrellaManagement implements Serializable {

    private String typeName;
    private String color;
    private String appearance;
    private List<UmbrellaManagementImage> imageList;
    /**
     * One borrow record rather than a list; when never filled it is null, which callers must check
     * before reading it.
     */
    private UmbrellaBorrowRecord umbrellaBorrowRecord;
    private String num;
    private String pointName;

    public String getTypeName() {
        return typeName;
    }

    public String getColor() {
        return color;
    }

    public String getAppearance() {
        return appearance;
    }

    public List<UmbrellaManagementImage> getImageList() {
        return imageList;
    }

    public UmbrellaBorrowRecord getUmbrellaBorrowRecord() {
        return umbrellaBorrowRecord;
    }

    public String getNum() {
        return num;
    }

    public String getPointName() {
        return pointName;
    }
}
