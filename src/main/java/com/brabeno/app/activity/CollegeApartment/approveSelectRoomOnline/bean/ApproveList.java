/*
 * A summary row for an application in an approval list. It has the same ids, status, location and
 * student as ApproveDetail, plus changeRoomTime, but no history, goods or change details.
 * WaitAlreadyApproveList carries these rows in its approveLists field.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import com.brabeno.app.model.OrganStudentBean;
import java.io.Serializable;

/**
 * An application in an approval list.
 */
public class ApproveList implements Serializable {

    /**
     * Both application ids are kept, and this class requires neither one.
     */
    private String choiceRoomId;
    private String changeRoomId;
    /**
     * The same kind of int status as ApproveDetail.approveStatus, with no codes defined here.
     */
    private int approveStatus;
    private String areaName;
    private String premisesName;
    private String floorNum;
    private String roomNum;
    private String bedNum;
    /**
     * The time is kept as text and is not parsed anywhere in this class.
     */
    private String changeRoomTime;
    /**
     * Must be Serializable at runtime for Java serialization of a row to succeed.
     */
    private OrganStudentBean organStudentBean;

    public String getChoiceRoomId() {
        return choiceRoomId;
    }

    public void setChoiceRoomId(String choiceRoomId) {
        this.choiceRoomId = choiceRoomId;
    }

    public String getChangeRoomId() {
        return changeRoomId;
    }

    public void setChangeRoomId(String changeRoomId) {
        this.changeRoomId = changeRoomId;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getBedNum() {
        return bedNum;
    }

    public void setBedNum(String bedNum) {
        this.bedNum = bedNum;
    }

    public String getChangeRoomTime() {
        return changeRoomTime;
    }

    public void setChangeRoomTime(String changeRoomTime) {
        this.changeRoomTime = changeRoomTime;
    }

    public OrganStudentBean getOrganStudentBean() {
        return organStudentBean;
    }

    public void setOrganStudentBean(OrganStudentBean organStudentBean) {
        this.organStudentBean = organStudentBean;
    }
}
