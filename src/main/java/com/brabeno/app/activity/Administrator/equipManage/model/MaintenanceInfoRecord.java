/*
 * Wraps a single content string, null until set and stored unchanged, with no id, unlike
 * MaintenanceInfoList.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import java.io.Serializable;

/**
 * 维保记录中填写的维保内容。
 */
public class MaintenanceInfoRecord implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
