/*
 * Serializable controller record: a boxed Integer controllerSn, controllerIp, a premisesNames
 * string and an int memberCount. controllerSn can be null, while memberCount reads 0 when unset,
 * so unboxing the serial number needs a null check first. premisesNames is a single string, not a
 * list.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.bean;

import java.io.Serializable;

/**
 * 门禁控制器及其授权人数。
 */
public class DoorLockController implements Serializable {

    private Integer controllerSn;
    private String controllerIp;
    private String premisesNames;
    private int memberCount;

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

    public String getPremisesNames() {
        return premisesNames;
    }

    public void setPremisesNames(String premisesNames) {
        this.premisesNames = premisesNames;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
