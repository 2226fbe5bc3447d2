package com.brabeno.app.xiaoli.entity;

public class BizSwitchResp implements java.io.Serializable {
}
