package com.brabeno.app.view;

public class DrawableCenterTextView extends android.widget.TextView {
}
