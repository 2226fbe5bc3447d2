/*
 * Builds its content in code in onCreate: a dark translucent box with a spinner over a message, on
 * a transparent window. The message is kept in msg so setMsg works both before and after the
 * dialog is first shown.
 */
package com.brabeno.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The waiting dialog of the screens: a spinner and a short message under it.
 */
public class ProcessDialog extends Dialog {

    private TextView msgView;
    /**
     * Default text, used unless setMsg runs first.
     */
    private String msg = "加载中...";

    public ProcessDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16 dp in pixels; at density 2 this is 32.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        // ARGB: black with alpha 0xcc, so partly see-through.
        root.setBackgroundColor(0xcc000000);
        root.addView(new ProgressBar(context));
        msgView = new TextView(context);
        msgView.setTextColor(Color.WHITE);
        msgView.setPadding(0, pad / 2, 0, 0);
        msgView.setText(msg);
        root.addView(msgView);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Text under the spinner. */
    public void setMsg(String msg) {
        this.msg = msg;
        // msgView exists only after onCreate; before that the text waits in msg.
        if (msgView != null) {
            msgView.setText(msg);
        }
    }

    public void setMessage(String msg) {
        setMsg(msg);
    }

}
