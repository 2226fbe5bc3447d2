package com.brabeno.app.xiaoli.view;

public class SelectorDialog extends android.app.Dialog {
}
