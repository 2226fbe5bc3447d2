package com.brabeno.app.widget;

public class SwitchGroup extends android.widget.LinearLayout {
}
