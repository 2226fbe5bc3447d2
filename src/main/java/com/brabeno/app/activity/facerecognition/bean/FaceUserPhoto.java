package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;

/**
 * The photo of a member bound to a face machine.
 */
public class FaceUserPhoto implements Serializable {

    private String photo;

    public String getPhoto() {
        return photo;
    }
}
