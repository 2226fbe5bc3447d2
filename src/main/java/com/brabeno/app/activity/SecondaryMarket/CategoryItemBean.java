/*
 * Holds a market category's name, id and category id as strings; no method here assigns them, so
 * each stays null until filled from outside.
 */
package com.brabeno.app.activity.SecondaryMarket;

import java.io.Serializable;

/**
 * A category of the second-hand market.
 */
public class CategoryItemBean implements Serializable {

    private String name;
    private String id;
    private String categoryId;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
