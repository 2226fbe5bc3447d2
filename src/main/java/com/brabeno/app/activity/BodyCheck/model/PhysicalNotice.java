package com.brabeno.app.activity.BodyCheck.model;

import java.io.Serializable;

public class PhysicalNotice implements Serializable {

    private String id;
    private String content;

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
