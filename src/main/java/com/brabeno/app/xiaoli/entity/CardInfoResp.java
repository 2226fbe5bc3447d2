package com.brabeno.app.xiaoli.entity;

public class CardInfoResp implements java.io.Serializable {
}
