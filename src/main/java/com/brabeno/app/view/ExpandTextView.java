/*
 * Stacks a content TextView limited to four lines above a toggle that switches between full and
 * limited height. setText returns to the folded state and, after layout, decides from the laid-out
 * text whether to show the toggle. The expanded flag is shared by the toggle's click handler and
 * setText.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Long text shown in four lines at first, with a toggle to show all of it and to fold it again.
 */
public class ExpandTextView extends LinearLayout {

    /**
     * Line limit while folded, and also the line count that makes the toggle appear.
     */
    private static final int COLLAPSED_LINES = 4;
    private TextView contentView;
    private TextView toggleView;
    private boolean expanded;

    public ExpandTextView(Context context) {
        super(context);
        init(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setMaxLines(COLLAPSED_LINES);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextColor(Color.parseColor("#5599e5"));
        toggleView.setGravity(Gravity.RIGHT);
        toggleView.setText("展开");
        // Hidden until setText finds the text long enough.
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                // Integer.MAX_VALUE removes the line limit.
                contentView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
                toggleView.setText(expanded ? "收起" : "展开");
            }
        });
        addView(toggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        expanded = false;
        contentView.setMaxLines(COLLAPSED_LINES);
        contentView.setText(text);
        toggleView.setText("展开");
        // Posted because the line count and layout exist only after the text has been laid out.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // Shows the toggle if the last line is ellipsized or the text reaches four lines.
                // && binds tighter than ||, so the line-count test also applies without a layout.
                // Text of exactly four lines shows the toggle as well.
                boolean cut = contentView.getLayout() != null
                        && contentView.getLayout().getEllipsisCount(contentView.getLineCount() - 1) > 0
                        || contentView.getLineCount() >= COLLAPSED_LINES;
                toggleView.setVisibility(cut ? VISIBLE : GONE);
            }
        });
    }
}
