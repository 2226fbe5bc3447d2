/*
 * Serializable id and display name of one service point, both read-only since the class declares
 * no setters.
 */
package com.brabeno.app.activity.Umbrella.model;

import java.io.Serializable;

/**
 * An umbrella service point.
 */
public class UmbrellaServicePoint implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
