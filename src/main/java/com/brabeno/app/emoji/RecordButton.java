package com.brabeno.app.emoji;

public class RecordButton extends android.widget.Button {
}
