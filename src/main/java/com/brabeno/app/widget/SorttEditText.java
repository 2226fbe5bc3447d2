package com.brabeno.app.widget;

public class SorttEditText extends android.widget.EditText {
}
