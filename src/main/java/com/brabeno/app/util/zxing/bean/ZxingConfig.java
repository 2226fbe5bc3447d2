package com.brabeno.app.util.zxing.bean;

public class ZxingConfig implements java.io.Serializable {
}
