/*
 * Serializable wrapper for a single content string, which is null until setContent is called.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean;

import java.io.Serializable;

/**
 * The check-out notice.
 */
public class RetreatNotice implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
