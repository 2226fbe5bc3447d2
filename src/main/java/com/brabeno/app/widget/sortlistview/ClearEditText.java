package com.brabeno.app.widget.sortlistview;

public class ClearEditText extends android.widget.EditText {
}
