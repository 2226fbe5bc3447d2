/*
 * Read-only name and id of a registration point; the class declares no setters.
 */
package com.brabeno.app.activity.VisitorManage.model;

import java.io.Serializable;

/**
 * A visitor registration point.
 */
public class VisitRegistrationPoint implements Serializable {

    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
