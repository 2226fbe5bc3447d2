package com.brabeno.app.widget;

public class KeyboardListenRelativeLayout extends android.widget.RelativeLayout {
}
