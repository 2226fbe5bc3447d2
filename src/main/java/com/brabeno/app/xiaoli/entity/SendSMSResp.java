package com.brabeno.app.xiaoli.entity;

public class SendSMSResp implements java.io.Serializable {
}
