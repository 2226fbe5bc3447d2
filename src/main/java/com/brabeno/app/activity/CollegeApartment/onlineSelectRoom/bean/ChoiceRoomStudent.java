/*
 * Gathers one student's selection in a single object: the student record, the chosen bed as
 * ChoiceRoom, the task, the goods orders, and the status, money and resend fields. It only holds
 * references: setters store them as passed and getters return the same objects. Edits made through
 * a getter therefore change this instance.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean;

import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.GoodsOrder;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ChoiceRoomTask;
import com.brabeno.app.model.OrganStudentBean;
import java.io.Serializable;
import java.util.List;

/**
 * A student's room selection: chosen bed, goods and approval.
 */
public class ChoiceRoomStudent implements Serializable {

    private OrganStudentBean organStudentBean;
    /**
     * choiceRoom and choiceRoomTask are null until set, so reading them needs a null check.
     */
    private ChoiceRoom choiceRoom;
    private ChoiceRoomTask choiceRoomTask;
    private List<GoodsOrder> goodsOrderList;
    private int choiceRoomStatus;
    /**
     * Not derived from goodsOrderList or the room's airFee; the value is stored as given. For
     * example, 5000 here is 50.00 yuan.
     */
    private int totalMoney;// in fen
    private int ifShowAgainSend;
    /**
     * May stay null whatever choiceRoomStatus holds; nothing links the two.
     */
    private String notPassReason;

    public OrganStudentBean getOrganStudentBean() {
        return organStudentBean;
    }

    public void setOrganStudentBean(OrganStudentBean organStudentBean) {
        this.organStudentBean = organStudentBean;
    }

    public ChoiceRoom getChoiceRoom() {
        return choiceRoom;
    }

    public void setChoiceRoom(ChoiceRoom choiceRoom) {
        this.choiceRoom = choiceRoom;
    }

    public ChoiceRoomTask getChoiceRoomTask() {
        return choiceRoomTask;
    }

    public void setChoiceRoomTask(ChoiceRoomTask choiceRoomTask) {
        this.choiceRoomTask = choiceRoomTask;
    }

    public List<GoodsOrder> getGoodsOrderList() {
        return goodsOrderList;
    }

    public void setGoodsOrderList(List<GoodsOrder> goodsOrderList) {
        this.goodsOrderList = goodsOrderList;
    }

    public int getChoiceRoomStatus() {
        return choiceRoomStatus;
    }

    public void setChoiceRoomStatus(int choiceRoomStatus) {
        this.choiceRoomStatus = choiceRoomStatus;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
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
