package com.brabeno.app.xiaoli.entity;

public class P2PTask implements java.io.Serializable {
}
