/*
 * Holds one image URL string, readable through its getter; the class declares no way to set it.
 */
package com.brabeno.app.activity.Umbrella.model;

import java.io.Serializable;

/**
 * A picture of an umbrella.
 */
public class UmbrellaManagementImage implements Serializable {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
