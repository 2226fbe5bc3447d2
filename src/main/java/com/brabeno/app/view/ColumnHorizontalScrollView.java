/*
 * Shows or hides two shade images after setParam and after each scroll. The decision uses the
 * row's width, the visible width and the scroll offset. Until setParam has supplied the views,
 * updates do nothing.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Horizontal row of columns with shades at its ends: a shade shows while there is more to
 * scroll on its side.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private View content;
    private ImageView leftShade;
    private ImageView rightShade;
    /**
     * When positive, this is used instead of the view's own width as the visible width.
     */
    private int windowWidth;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The row, its shades and the width it is shown in; the layout holds the shades. */
    public void setParam(Context context, int windowWidth, LinearLayout content, ImageView leftShade,
                         ImageView rightShade, RelativeLayout layout) {
        this.windowWidth = windowWidth;
        this.content = content;
        this.leftShade = leftShade;
        this.rightShade = rightShade;
        // Posted because widths are still zero before layout, which would hide both shades.
        post(new Runnable() {
            @Override
            public void run() {
                updateShades();
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades();
    }

    private void updateShades() {
        if (content == null || leftShade == null || rightShade == null) {
            return;
        }
        // Example: a 720 px view and a 1200 px row at scrollX 0 show only the right shade. At
        // scrollX 480, 480 + 720 reaches 1200, so only the left shade shows.
        int width = windowWidth > 0 ? windowWidth : getWidth();
        boolean scrollable = content.getWidth() > width;
        leftShade.setVisibility(scrollable && getScrollX() > 0 ? VISIBLE : GONE);
        rightShade.setVisibility(scrollable && getScrollX() + width < content.getWidth() ? VISIBLE : GONE);
    }
}
