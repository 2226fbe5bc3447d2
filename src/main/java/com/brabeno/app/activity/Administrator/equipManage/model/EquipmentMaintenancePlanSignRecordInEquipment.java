/*
 * Serializable record of one maintenance entry seen from a single device: creation time, user name
 * and phone, a running status name, remarks, an embedded Equipment object, media lists and a list
 * of MaintenanceInfoRecord entries. Setters store values as given and getters return them, with no
 * checks.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.VideoContainer;

import java.io.Serializable;
import java.util.List;

/**
 * 单台设备的维保记录。
 */
public class EquipmentMaintenancePlanSignRecordInEquipment implements Serializable {

    /**
     * createTime is text with no parsing or format check.
     */
    private String createTime;
    private String userName;
    private String runningStatusName;
    /**
     * Holds a whole Equipment by reference, so serializing this record also writes that Equipment
     * with all its lists, and changes made to the Equipment after setEquipment show through
     * getEquipment.
     */
    private Equipment equipment;
    private String phone;
    private String remarks;
    /**
     * video, image and maintenanceInfoRecord are null until set, and each is kept as the caller's
     * own list.
     */
    private List<VideoContainer> video;
    private List<ImageContainer> image;
    private List<MaintenanceInfoRecord> maintenanceInfoRecord;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRunningStatusName() {
        return runningStatusName;
    }

    public void setRunningStatusName(String runningStatusName) {
        this.runningStatusName = runningStatusName;
    }

    public Equipment getEquipment() {
        return equipment;
    }

    public void setEquipment(Equipment equipment) {
        this.equipment = equipment;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<VideoContainer> getVideo() {
        return video;
    }

    public void setVideo(List<VideoContainer> video) {
        this.video = video;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public List<MaintenanceInfoRecord> getMaintenanceInfoRecord() {
        return maintenanceInfoRecord;
    }

    public void setMaintenanceInfoRecord(List<MaintenanceInfoRecord> maintenanceInfoRecord) {
        this.maintenanceInfoRecord = maintenanceInfoRecord;
    }
}
