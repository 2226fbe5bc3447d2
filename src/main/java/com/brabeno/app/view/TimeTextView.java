package com.brabeno.app.view;

public class TimeTextView extends android.widget.TextView {
}
