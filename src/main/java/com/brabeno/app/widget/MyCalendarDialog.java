package com.brabeno.app.widget;

public class MyCalendarDialog extends android.app.Dialog {
}
