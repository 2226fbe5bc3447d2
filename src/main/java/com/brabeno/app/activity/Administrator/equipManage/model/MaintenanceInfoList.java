/*
 * Holds an id and a content string for one entry, both null until set; MaintenanceInfoRecord
 * carries only the content string, without the id.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import java.io.Serializable;

/**
 * 维保内容项。
 */
public class MaintenanceInfoList implements Serializable {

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
