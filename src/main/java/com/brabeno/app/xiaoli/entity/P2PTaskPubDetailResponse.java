package com.brabeno.app.xiaoli.entity;

public class P2PTaskPubDetailResponse implements java.io.Serializable {
}
