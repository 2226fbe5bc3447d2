package com.brabeno.app.xiaoli.view;

public class GridPasswordView extends android.widget.LinearLayout {
}
