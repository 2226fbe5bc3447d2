package com.brabeno.app.xiaoli.entity;

public class P2PTaskListResponse implements java.io.Serializable {
}
