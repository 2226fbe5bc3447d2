package com.brabeno.app.xiaoli.entity;

public class Response implements java.io.Serializable {
}
