package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;

public class FaceUserPhoto implements Serializable {

    private String photo;

    public String getPhoto() {
        return photo;
    }
}
