package com.brabeno.app.xiaoli.entity;

public class DiscountCouponNewSnInfoResp implements java.io.Serializable {
}
