package com.brabeno.app.widget;

public class SwitchItemView extends android.widget.TextView {
}
