/*
 * Builds its layout in code (a title, the amount after a yuan sign, a GridPasswordView and an OK
 * text) and shows itself from the constructor, so creating it is enough to display it. Tapping OK
 * does nothing until exactly six digits are entered. Then the dialog is dismissed before the
 * listener receives the digits.
 */
package com.brabeno.app.xiaoli.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for the six-digit pay password to pay payment; shows itself at once. The digits go to the
 * listener when the sixth is typed and OK is tapped.
 */
public class PasswordDialog extends Dialog {

    public interface OnPasswordDialogConfirmListener {
        void onConfirmListener(String pwd);
    }

    public PasswordDialog(Context context, String payment, final OnPasswordDialogConfirmListener listener) {
        super(context);
        // The no-title feature has to be requested before setContentView, which runs at the end of
        // the constructor.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, e.g. 32 px at density 2; it is used for padding and, tripled, as the
        // height of the password row.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("请输入支付密码");
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        TextView amount = new TextView(context);
        amount.setText("￥" + payment);
        amount.setTextSize(22);
        amount.setGravity(Gravity.CENTER);
        root.addView(amount);
        final GridPasswordView passwordView = new GridPasswordView(context);
        root.addView(passwordView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));
        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setGravity(Gravity.CENTER);
        ok.setPadding(pad, pad, pad, pad);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = passwordView.getPassWord();
                // With fewer than six digits, the tap is ignored and the dialog stays open with no
                // message.
                if (pwd.length() == 6) {
                    // The dialog closes before the listener runs, so the listener can open another
                    // dialog without this one on top.
                    dismiss();
                    if (listener != null) {
                        listener.onConfirmListener(pwd);
                    }
                }
            }
        });
        root.addView(ok);
        setContentView(root);
        show();
    }
}
