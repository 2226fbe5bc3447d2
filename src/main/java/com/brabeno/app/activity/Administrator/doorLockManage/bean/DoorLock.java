/*
 * Serializable door access device record that also carries curPage, so one object serves both as a
 * list item and as a page request. It holds the device's name, sn, ip, gateway and subnetMask as
 * strings, its premises and area by id and name, and an int entranceCount and status.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.bean;

import java.io.Serializable;

/**
 * 门禁设备，同时带分页请求的当前页。
 */
public class DoorLock implements Serializable {

    /**
     * curPage reads 0 on a new object, so a request built without setting it sends 0.
     */
    private int curPage;
    private int entranceCount;
    private String premisesName;
    private String areaName;
    private String premisesId;
    private String areaId;
    private String name;
    /**
     * sn is a string here, while DoorLockController and Entrance hold controllerSn as an Integer,
     * so moving a value between them needs parsing and a null check.
     */
    private String sn;
    private String ip;
    private String gateway;
    private String subnetMask;
    /**
     * status is a plain int with no constants defined in this class; each int value is stored as
     * given.
     */
    private int status;

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getEntranceCount() {
        return entranceCount;
    }

    public void setEntranceCount(int entranceCount) {
        this.entranceCount = entranceCount;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
