package com.brabeno.app.util.zxing.android;

public class InactivityTimer {
}
