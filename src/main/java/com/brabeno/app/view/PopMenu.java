package com.brabeno.app.view;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Drop-down list of texts for the filters of the market screen.
 */
public class PopMenu extends PopListMenu {

    public PopMenu(Context context, PopupWindow.OnDismissListener onDismissListener) {
        super(context, onDismissListener);
    }
}
