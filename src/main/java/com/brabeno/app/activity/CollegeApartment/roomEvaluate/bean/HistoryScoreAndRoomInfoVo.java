/*
 * Serializable holder that pairs one room's identity (premises ID and name, room number, room
 * info) with its list of HistoryScore entries, so the whole set can travel through Java
 * serialization as one object.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean;

import java.io.Serializable;
import java.util.List;

public class HistoryScoreAndRoomInfoVo implements Serializable {
   private String premisesId;
   private String roomNum;
   private String premisesName;
   private String roomInfo;
   /**
    * Unlike the other fields this one is package-visible, and it stays null until
    * setHistoryScoreVos is called. The getter hands back the same list instance, so edits made
    * through it change this object.
    */
   List<HistoryScore> historyScoreVos;

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
    }

    public List<HistoryScore> getHistoryScoreVos() {
        return historyScoreVos;
    }

    public void setHistoryScoreVos(List<HistoryScore> historyScoreVos) {
        this.historyScoreVos = historyScoreVos;
    }
}
