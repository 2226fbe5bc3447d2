/*
 * Bundles a student's room change state: the student object, the bed held now, the application, an
 * approval status code, a resend flag and a rejection reason. The two int fields read 0 when
 * unset.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import com.brabeno.app.model.OrganStudentBean;
import java.io.Serializable;

/**
 * A student's room change state: current room, chosen room and approval.
 */
public class ChangeRoomStudent implements Serializable {

    private OrganStudentBean organStudentBean;
    private CurrentRoomInfo currentRoomInfo;
    /**
     * Stays null until set, so code that reads a student with no application must check for null
     * before using it.
     */
    private ChangeRoom changeRoom;
    private int approveStatus;
    /**
     * This flag is an int rather than a boolean. It defaults to 0, and the class gives no meaning
     * to other values.
     */
    private int ifShowAgainSend;
    /**
     * Null until set, and the class does not tie it to approveStatus.
     */
    private String notPassReason;

    public OrganStudentBean getOrganStudentBean() {
        return organStudentBean;
    }

    public void setOrganStudentBean(OrganStudentBean organStudentBean) {
        this.organStudentBean = organStudentBean;
    }

    public CurrentRoomInfo getCurrentRoomInfo() {
        return currentRoomInfo;
    }

    public void setCurrentRoomInfo(CurrentRoomInfo currentRoomInfo) {
        this.currentRoomInfo = currentRoomInfo;
    }

    public ChangeRoom getChangeRoom() {
        return changeRoom;
    }

    public void setChangeRoom(ChangeRoom changeRoom) {
        this.changeRoom = changeRoom;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    public int getIfShowAgainSend() {
        return ifShowAgainSend;
    }

    public void setIfShowAgainSend(int ifShowAgainSend) {
        this.ifShowAgainSend = ifShowAgainSend;
    }

    public String getNotPassReason() {
        return notPassReason;
    }

    public void setNotPassReason(String notPassReason) {
        this.notPassReason = notPassReason;
    }
}
