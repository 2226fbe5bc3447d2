/*
 * Serializable entrance record for the door lock pages, separate from the areapremises Entrance of
 * the same simple name, so imports must name the right package. It carries ids and names for the
 * college, premises and area; the controller's boxed serial number, IP, gateway and subnet mask;
 * enabled and face flags; counts of members, students and strangers; an int inside; and a list of
 * Door.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.bean;

import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.Door;

import java.io.Serializable;
import java.util.List;

/**
 * 门禁出入口（控制器、门和授权人数）。
 */
public class Entrance implements Serializable {

    private String premisesId;
    private String collegeId;
    private String id;
    private String name;
    private String premisesName;
    /**
     * enabled and face are primitives, so both read false until set.
     */
    private boolean enabled;
    /**
     * strangerCount, memberCount, studentCount and inside are ints that read 0 until set, so on a
     * fresh object an unset count cannot be told apart from a real zero.
     */
    private int strangerCount;
    private boolean face;
    private int memberCount;
    private String areaId;
    private String areaName;
    /**
     * controllerSn is a boxed Integer and may be null, unlike the counts. Check it before
     * unboxing, for example before comparing it with an int serial number.
     */
    private Integer controllerSn;
    private String controllerIp;
    private int studentCount;
    private int inside;
    /**
     * doors is stored and returned as the same reference, so it is null until set and edits to a
     * returned list change this entrance.
     */
    private List<Door> doors;
    /**
     * gateway and subnetMask are plain strings with no format check, like the same fields in
     * DoorLock.
     */
    private String gateway;
    private String subnetMask;

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getStrangerCount() {
        return strangerCount;
    }

    public void setStrangerCount(int strangerCount) {
        this.strangerCount = strangerCount;
    }

    public boolean isFace() {
        return face;
    }

    public void setFace(boolean face) {
        this.face = face;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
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

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getInside() {
        return inside;
    }

    public void setInside(int inside) {
        this.inside = inside;
    }

    public List<Door> getDoors() {
        return doors;
    }

    public void setDoors(List<Door> doors) {
        this.doors = doors;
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
}
