package com.brabeno.app.view;

import android.content.Context;
import android.widget.PopupWindow;

import java.util.Arrays;
import java.util.List;

/**
 * Drop-down list of texts under a view. The list's adapter items are the texts themselves.
 */
public class PopListMenu extends PopListBase {

    public PopListMenu(Context context, PopupWindow.OnDismissListener onDismissListener) {
        super(context, onDismissListener);
    }

    public void addItems(String[] texts) {
        add(Arrays.asList(texts));
    }

    public void addItems(List<String> texts) {
        add(texts);
    }
}
