package com.brabeno.app.activity;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A scrolling page of text blocks for the simple detail screens of this package.
 */
class DetailTextLayout extends ScrollView {

    private final LinearLayout column;
    private final int pad;

    DetailTextLayout(Context context) {
        super(context);
        pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, pad, pad, pad);
        addView(column);
    }

    /** Adds a block of text in size sp and colour; null text shows empty. */
    TextView add(CharSequence text, int size, int color) {
        TextView view = new TextView(getContext());
        view.setText(text == null ? "" : text);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setPadding(0, 0, 0, pad / 2);
        column.addView(view);
        return view;
    }

    LinearLayout getColumn() {
        return column;
    }
}
