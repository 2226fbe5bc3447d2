package com.brabeno.app.view;

public class LineEditText extends android.widget.EditText {
}
