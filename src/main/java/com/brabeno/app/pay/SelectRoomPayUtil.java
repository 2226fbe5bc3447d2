package com.brabeno.app.pay;

public class SelectRoomPayUtil {
}
