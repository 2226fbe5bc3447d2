package com.brabeno.app.xiaoli.entity;

public class DeliveryResp implements java.io.Serializable {
}
