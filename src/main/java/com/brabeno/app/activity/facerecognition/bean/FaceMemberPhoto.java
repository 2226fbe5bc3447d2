/*
 * Read-only pair of a photo id and the photo's URL string; the class declares no setters.
 */
package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;

/**
 * A member's face photo.
 */
public class FaceMemberPhoto implements Serializable {

    private String id;
    private String photoUrl;

    public String getId() {
        return id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
