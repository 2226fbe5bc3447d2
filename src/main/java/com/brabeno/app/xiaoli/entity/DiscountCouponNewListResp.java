package com.brabeno.app.xiaoli.entity;

public class DiscountCouponNewListResp implements java.io.Serializable {
}
