/*
 * Serializable pair of a window number and a name. windowNo is a string, like the windowNo field
 * of CollegeMessHallName, so the two are compared with equals.
 */
package com.brabeno.app.activity.Administrator.cardconfig.bean;

import java.io.Serializable;

/**
 * 一卡通卡机窗口号和名称。
 */
public class WindowNoNameVo implements Serializable {

    private String windowNo;
    private String name;

    public String getWindowNo() {
        return windowNo;
    }

    public void setWindowNo(String windowNo) {
        this.windowNo = windowNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
