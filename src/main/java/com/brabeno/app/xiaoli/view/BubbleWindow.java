/*
 * A focusable PopupWindow that drops down under its anchor view and is dismissed by a touch
 * outside it.
 */
package com.brabeno.app.xiaoli.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Pop-up menu shown under the view it belongs to.
 */
public class BubbleWindow extends PopupWindow {

    public BubbleWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        // A background drawable, even a transparent one, is what lets outside touches dismiss the
        // window on older Android versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
