/*
 * Holds a school term's name and id as a read-only Serializable bean; a new instance holds null
 * for both.
 */
package com.brabeno.app.activity.CollegeCalendar.model;

import java.io.Serializable;

/**
 * A school term.
 */
public class SchoolTerm implements Serializable {

    private String termName;
    private String id;

    public String getTermName() {
        return termName;
    }

    public String getId() {
        return id;
    }
}
