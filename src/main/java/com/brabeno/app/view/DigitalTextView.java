package com.brabeno.app.view;

public class DigitalTextView extends android.widget.TextView {
}
