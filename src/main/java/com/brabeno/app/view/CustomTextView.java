package com.brabeno.app.view;

public class CustomTextView extends android.widget.TextView {
}
