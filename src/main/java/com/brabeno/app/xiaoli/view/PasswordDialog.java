package com.brabeno.app.xiaoli.view;

public class PasswordDialog extends android.app.Dialog {
}
