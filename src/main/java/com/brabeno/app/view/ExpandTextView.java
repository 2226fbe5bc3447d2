package com.brabeno.app.view;

public class ExpandTextView extends android.widget.LinearLayout {
}
