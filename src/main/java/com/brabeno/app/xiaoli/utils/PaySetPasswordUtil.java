package com.brabeno.app.xiaoli.utils;

public class PaySetPasswordUtil {
}
