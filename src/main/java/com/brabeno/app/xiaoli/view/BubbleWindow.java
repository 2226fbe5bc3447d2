package com.brabeno.app.xiaoli.view;

public class BubbleWindow extends android.widget.PopupWindow {
}
