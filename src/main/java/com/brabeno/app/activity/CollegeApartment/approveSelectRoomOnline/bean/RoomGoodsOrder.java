/*
 * The goods ordered for a room, as a list of the same GoodsOrderDetail lines that GoodsOrder uses,
 * without a total or creation time.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Goods ordered for a room.
 */
public class RoomGoodsOrder implements Serializable {

    private List<GoodsOrderDetail> goodsOrderDetailList;

    public List<GoodsOrderDetail> getGoodsOrderDetailList() {
        return goodsOrderDetailList;
    }

    public void setGoodsOrderDetailList(List<GoodsOrderDetail> goodsOrderDetailList) {
        this.goodsOrderDetailList = goodsOrderDetailList;
    }
}
