package com.brabeno.app.view;

public class TempTalkView extends android.widget.LinearLayout {
}
