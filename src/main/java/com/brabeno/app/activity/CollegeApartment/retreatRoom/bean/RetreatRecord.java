/*
 * Holds one row of a check-out list: an id, the resident's name, sex code, card number, room and
 * bed labels and a creation time. Each value is stored and returned unchanged.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom.bean;

import java.io.Serializable;

/**
 * A check-out in a list.
 */
public class RetreatRecord implements Serializable {

    private String retreatId;
    private String name;
    /**
     * An unset int is 0, so a record whose sex was never set reads as male by the code above.
     */
    private int sex;// 0 male, 1 female
    private String cardNo;
    private String roomNum;
    private String bedNum;
    /**
     * A string with no format parsed or checked here, so sorting by it is textual.
     */
    private String createTime;

    public String getRetreatId() {
        return retreatId;
    }

    public void setRetreatId(String retreatId) {
        this.retreatId = retreatId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
