/*
 * One goods order with its creation time, its total and the ordered lines; ApproveDetail lists
 * these for an application.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An order of goods.
 */
public class GoodsOrder implements Serializable {

    private String createTime;
    /**
     * As an int in fen, the total needs dividing by 100 for display, e.g. 12550 shows as 125.50,
     * and it is not recomputed from the detail lines.
     */
    private int total;// in fen
    private List<GoodsOrderDetail> goodsOrderDetailList;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<GoodsOrderDetail> getGoodsOrderDetailList() {
        return goodsOrderDetailList;
    }

    public void setGoodsOrderDetailList(List<GoodsOrderDetail> goodsOrderDetailList) {
        this.goodsOrderDetailList = goodsOrderDetailList;
    }
}
