/*
 * Holds every field of one room selection or room change application that approval detail needs,
 * as a plain Serializable bean with getters and setters and no logic. Alongside the bed's location
 * it nests the student, the approval history steps and the goods orders, and for a change it keeps
 * the bed before and after. Nothing is computed or checked here, so each value is exactly what was
 * last set, and fields never set stay null or 0.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import com.brabeno.app.model.OrganStudentBean;
import java.io.Serializable;
import java.util.List;

/**
 * Detail of a room selection or room change application for approval.
 */
public class ApproveDetail implements Serializable {

    /**
     * The two application ids are kept side by side, and this class does not require either one to
     * be set.
     */
    private String choiceRoomId;
    private String changeRoomId;
    /**
     * Status code stored as an int; its values are not defined here, so compare it with the codes
     * the rest of the app uses.
     */
    private int approveStatus;
    private String areaName;
    private String premisesName;
    /**
     * Floor, room and bed numbers are strings, so they keep any leading zeros or letters and sort
     * as text rather than as numbers.
     */
    private String floorNum;
    private String roomNum;
    private String bedNum;
    /**
     * Java serialization of this bean also serializes this object and both lists, so their element
     * types must be Serializable as well or writing it throws NotSerializableException.
     */
    private OrganStudentBean organStudentBean;
    private List<ApproveHistoryStep> approveHistorySteps;
    /**
     * Order totals inside these orders are integers in fen, e.g. 2350 means 23.50.
     */
    private List<GoodsOrder> goodsOrderList;
    private String changeReason;
    /**
     * The before and after beds each come as an id plus a separate display text, and updating one
     * value of a pair does not change the other.
     */
    private String changeBeforeBedId;
    private String changeBeforeBedInfo;
    private String changeAfterBedId;
    private String changeAfterBedInfo;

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

    public OrganStudentBean getOrganStudentBean() {
        return organStudentBean;
    }

    public void setOrganStudentBean(OrganStudentBean organStudentBean) {
        this.organStudentBean = organStudentBean;
    }

    public List<ApproveHistoryStep> getApproveHistorySteps() {
        return approveHistorySteps;
    }

    public void setApproveHistorySteps(List<ApproveHistoryStep> approveHistorySteps) {
        this.approveHistorySteps = approveHistorySteps;
    }

    public List<GoodsOrder> getGoodsOrderList() {
        return goodsOrderList;
    }

    public void setGoodsOrderList(List<GoodsOrder> goodsOrderList) {
        this.goodsOrderList = goodsOrderList;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public String getChangeBeforeBedId() {
        return changeBeforeBedId;
    }

    public void setChangeBeforeBedId(String changeBeforeBedId) {
        this.changeBeforeBedId = changeBeforeBedId;
    }

    public String getChangeBeforeBedInfo() {
        return changeBeforeBedInfo;
    }

    public void setChangeBeforeBedInfo(String changeBeforeBedInfo) {
        this.changeBeforeBedInfo = changeBeforeBedInfo;
    }

    public String getChangeAfterBedId() {
        return changeAfterBedId;
    }

    public void setChangeAfterBedId(String changeAfterBedId) {
        this.changeAfterBedId = changeAfterBedId;
    }

    public String getChangeAfterBedInfo() {
        return changeAfterBedInfo;
    }

    public void setChangeAfterBedInfo(String changeAfterBedInfo) {
        this.changeAfterBedInfo = changeAfterBedInfo;
    }
}
