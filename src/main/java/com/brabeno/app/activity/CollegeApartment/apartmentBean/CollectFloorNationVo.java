/*
 * Carries the Han and minority headcounts for one floor, keyed by floorId, as a serializable value
 * with plain getters and setters; nothing here sums or checks the counts.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * 民族数量统计的类
 */
public class CollectFloorNationVo implements Serializable {
    private String floorId;//楼层id
    private int countHan;//汉族数量
    private int countOther;//少数民族数量

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public int getCountHan() {
        return countHan;
    }

    public void setCountHan(int countHan) {
        this.countHan = countHan;
    }

    public int getCountOther() {
        return countOther;
    }

    public void setCountOther(int countOther) {
        this.countOther = countOther;
    }
}
