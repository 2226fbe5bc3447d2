/*
 * Serializable record of a building entrance: name, enabled flag, and the controller's serial
 * number and IP. controllerSn is a boxed Integer, so it is null until set, unlike enabled, which
 * reads false; unboxing controllerSn needs a null check first.
 */
package com.brabeno.app.activity.Administrator.areapremises.bean;

import java.io.Serializable;

/**
 * 楼栋出入口（门禁控制器）。
 */
public class Entrance implements Serializable {

    private String name;
    private boolean enabled;
    private Integer controllerSn;
    private String controllerIp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getControllerSn() {
        return controllerSn;
    }

    public void setControllerSn(Integer controllerSn) {
        this.controllerSn = controllerSn;
    }

    public String getControllerIp() {
        return controllerIp;
    }

    public void setControllerIp(String controllerIp) {
        this.controllerIp = controllerIp;
    }
}
