/*
 * Serializable holder that pairs a name with a list of SchoolTerm objects; both are set and read
 * only through plain getters and setters.
 */
package com.brabeno.app.activity.CollegeCalendar.model;

import java.io.Serializable;
import java.util.List;

public class NameAndTerm implements Serializable {
    private String name;  //当前学期
    private List<SchoolTerm> schoolTermList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SchoolTerm> getSchoolTermList() {
        return schoolTermList;
    }

    public void setSchoolTermList(List<SchoolTerm> schoolTermList) {
        this.schoolTermList = schoolTermList;
    }
}
