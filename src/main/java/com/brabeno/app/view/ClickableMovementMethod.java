package com.brabeno.app.view;

public class ClickableMovementMethod extends android.text.method.LinkMovementMethod {
}
