package com.brabeno.app.chatcontacts;

public class Friend implements java.io.Serializable {
}
