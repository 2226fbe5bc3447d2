package com.brabeno.app.view;

public class AlwaysMarqueeTextView extends android.widget.TextView {
}
