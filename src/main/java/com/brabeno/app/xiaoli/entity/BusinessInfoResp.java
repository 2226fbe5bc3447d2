package com.brabeno.app.xiaoli.entity;

public class BusinessInfoResp implements java.io.Serializable {
}
