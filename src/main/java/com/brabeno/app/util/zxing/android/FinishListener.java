package com.brabeno.app.util.zxing.android;

public class FinishListener implements android.content.DialogInterface.OnClickListener, android.content.DialogInterface.OnCancelListener {
}
