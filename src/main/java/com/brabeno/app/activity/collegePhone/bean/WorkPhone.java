/*
 * Tree node of a department phone directory: child holds nested WorkPhone entries and hasChild
 * flags whether there are any, and each node carries an address, a duty, a contact person and up
 * to two numbers. Of all the fields only sortLetter can be set; the rest are read-only here.
 */
package com.brabeno.app.activity.collegePhone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A department's phone entry, with its sub-departments.
 */
public class WorkPhone implements Serializable {

    private boolean hasChild;
    private String id;
    /**
     * Recursive list that may be null; nothing in this class keeps it in step with hasChild.
     */
    private List<WorkPhone> child;
    private String name;
    private String workAddress;
    private String workDuty;
    private String employeeName;
    private boolean open1;
    private String workPhone1;
    private boolean open2;
    private String workPhone2;
    private String sortLetter;
    private String parentNameAll;

    public boolean isHasChild() {
        return hasChild;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so changes made to it alter this node's children.
     */
    public List<WorkPhone> getChild() {
        return child;
    }

    public String getName() {
        return name;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public String getWorkDuty() {
        return workDuty;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public boolean isOpen1() {
        return open1;
    }

    public String getWorkPhone1() {
        return workPhone1;
    }

    public boolean isOpen2() {
        return open2;
    }

    public String getWorkPhone2() {
        return workPhone2;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    /**
     * The only setter, so sortLetter is the one field that code outside can change after the
     * object exists.
     */
    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public String getParentNameAll() {
        return parentNameAll;
    }
}
