package com.brabeno.app.view;

public class VerticalScrollTextView extends android.widget.TextView {
}
