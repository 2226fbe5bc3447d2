package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Headline line that shows its contents one after another, three seconds each. The tag holds the
 * index (Integer) of the content shown.
 */
public class VerticalScrollTextView extends TextView {

    private static final long INTERVAL = 3000;
    private String[] contents = new String[0];
    private int index;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (contents.length > 0) {
                updateIndex((index + 1) % contents.length);
                show();
            }
        }
    };

    public VerticalScrollTextView(Context context) {
        super(context);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setContents(String[] contents) {
        this.contents = contents == null ? new String[0] : contents;
        if (index >= this.contents.length) {
            index = 0;
        }
    }

    /** The content to show next. */
    public void updateIndex(int index) {
        this.index = index;
    }

    /** Shows the current content and goes on turning. */
    public void updateUI() {
        show();
    }

    private void show() {
        removeCallbacks(next);
        if (contents.length == 0) {
            setText("");
            return;
        }
        setText(contents[index]);
        setTag(index);
        if (contents.length > 1) {
            postDelayed(next, INTERVAL);
        }
    }
}
