package com.brabeno.app.pay;

public class UserScore implements java.io.Serializable {
}
