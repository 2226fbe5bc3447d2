package com.brabeno.app.widget;

public class MyLandCalendarDialog extends android.app.Dialog {
}
