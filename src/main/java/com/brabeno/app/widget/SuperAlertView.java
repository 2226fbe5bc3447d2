package com.brabeno.app.widget;

import android.content.Context;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;

/**
 * AlertView whose cancel text is an ordinary first button: with a cancel text, the listener gets
 * 0 for it and the other buttons count on from 1.
 */
public class SuperAlertView extends AlertView {

    public SuperAlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                          Context context, Style style, OnItemClickListener onItemClickListener) {
        super(title, msg, null, withCancel(cancel, destructive), others, context, style, onItemClickListener);
    }

    private static String[] withCancel(String cancel, String[] destructive) {
        if (cancel == null) {
            return destructive;
        }
        int n = destructive == null ? 0 : destructive.length;
        String[] buttons = new String[n + 1];
        buttons[0] = cancel;
        if (n > 0) {
            System.arraycopy(destructive, 0, buttons, 1, n);
        }
        return buttons;
    }
}
