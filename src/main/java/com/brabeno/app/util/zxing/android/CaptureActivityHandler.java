package com.brabeno.app.util.zxing.android;

public class CaptureActivityHandler extends android.os.Handler {
}
