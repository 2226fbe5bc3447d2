package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;

/**
 * A parcel notice: its text and when it was made (Unix seconds).
 */
public class DeliveryResp implements Serializable {

    private String content;
    private String creationtime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreationtime() {
        return creationtime;
    }

    public void setCreationtime(String creationtime) {
        this.creationtime = creationtime;
    }
}
