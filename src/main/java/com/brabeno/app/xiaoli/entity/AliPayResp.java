package com.brabeno.app.xiaoli.entity;

public class AliPayResp implements java.io.Serializable {
}
