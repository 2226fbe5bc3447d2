/*
 * Serializable bundle for one room: the basic Room data plus three lists, fixed assets, beds, and
 * devInfoList of NenghaoDetialBean. Each list is stored and returned as the same reference, with
 * no copy, so any one of them is null until set. A caller that edits a returned list changes this
 * object. Code that shows a room must check each list on its own, because one can be null while
 * the others are set.
 */
package com.brabeno.app.activity.Administrator.areapremises.bean;

import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.NenghaoDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;

import java.io.Serializable;
import java.util.List;

/**
 * 房间详情：房间基本信息、固定资产、床位和能耗设备。
 */
public class RoomDetialBean implements Serializable {

    private Room roomBasic;
    private List<FixedAssets> fixedAssetsList;
    private List<BedList> bedList;
    private List<NenghaoDetialBean> devInfoList;

    public Room getRoomBasic() {
        return roomBasic;
    }

    public void setRoomBasic(Room roomBasic) {
        this.roomBasic = roomBasic;
    }

    public List<FixedAssets> getFixedAssetsList() {
        return fixedAssetsList;
    }

    public void setFixedAssetsList(List<FixedAssets> fixedAssetsList) {
        this.fixedAssetsList = fixedAssetsList;
    }

    public List<BedList> getBedList() {
        return bedList;
    }

    public void setBedList(List<BedList> bedList) {
        this.bedList = bedList;
    }

    public List<NenghaoDetialBean> getDevInfoList() {
        return devInfoList;
    }

    public void setDevInfoList(List<NenghaoDetialBean> devInfoList) {
        this.devInfoList = devInfoList;
    }
}
