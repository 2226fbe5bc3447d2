package com.brabeno.app.xiaoli.entity;

public class P2PTaskRechargeResp implements java.io.Serializable {
}
