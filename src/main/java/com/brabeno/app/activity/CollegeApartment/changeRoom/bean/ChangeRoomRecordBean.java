/*
 * Holds one finished room change: its id, its creation time, and the old and new bed, each as
 * ready-made text with its own fee figure. Both fees are doubles that read 0.0 when unset, and the
 * class computes nothing from them.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import java.io.Serializable;

/**
 * A completed room change.
 */
public class ChangeRoomRecordBean implements Serializable {

    private String changeRoomId;
    private String createTime;
    private String changeBeforeBedInfo;
    /**
     * Fee of the bed before the change. As a double, values such as 0.1 are stored in binary
     * floating point, so adding fees together can produce small rounding errors.
     */
    private double beforeFeeScale;
    private String changeAfterBedInfo;
    private double afterFeeScale;

    public String getChangeRoomId() {
        return changeRoomId;
    }

    public void setChangeRoomId(String changeRoomId) {
        this.changeRoomId = changeRoomId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getChangeBeforeBedInfo() {
        return changeBeforeBedInfo;
    }

    public void setChangeBeforeBedInfo(String changeBeforeBedInfo) {
        this.changeBeforeBedInfo = changeBeforeBedInfo;
    }

    public double getBeforeFeeScale() {
        return beforeFeeScale;
    }

    public void setBeforeFeeScale(double beforeFeeScale) {
        this.beforeFeeScale = beforeFeeScale;
    }

    public String getChangeAfterBedInfo() {
        return changeAfterBedInfo;
    }

    public void setChangeAfterBedInfo(String changeAfterBedInfo) {
        this.changeAfterBedInfo = changeAfterBedInfo;
    }

    public double getAfterFeeScale() {
        return afterFeeScale;
    }

    public void setAfterFeeScale(double afterFeeScale) {
        this.afterFeeScale = afterFeeScale;
    }
}
