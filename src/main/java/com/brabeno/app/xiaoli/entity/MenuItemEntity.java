package com.brabeno.app.xiaoli.entity;

public class MenuItemEntity implements java.io.Serializable {
}
