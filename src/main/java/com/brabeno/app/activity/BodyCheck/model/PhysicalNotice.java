/*
 * Holds the id and text of the booking notice.
 */
package com.brabeno.app.activity.BodyCheck.model;

import java.io.Serializable;

/**
 * The notice text shown to people booking physical exams.
 */
public class PhysicalNotice implements Serializable {

    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
