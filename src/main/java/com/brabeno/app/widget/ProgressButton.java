package com.brabeno.app.widget;

public class ProgressButton extends android.widget.TextView {
}
