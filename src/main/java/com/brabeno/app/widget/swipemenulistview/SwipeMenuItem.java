/*
 * Holds the settings of one menu button, which SwipeMenuLayout reads when it builds a row's
 * buttons.
 */
package com.brabeno.app.widget.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: background, width in pixels, title with its size (sp) and colour.
 */
public class SwipeMenuItem {

    private Context context;
    private Drawable background;
    /**
     * Width in pixels, 0 until set, which gives the button no width and adds nothing to the menu
     * width.
     */
    private int width;
    private String title;
    /**
     * Default 16, taken as sp by TextView.setTextSize.
     */
    private int titleSize = 16;
    /**
     * Opaque white by default.
     */
    private int titleColor = 0xffffffff;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setBackground(int resId) {
        // Resolved at once through the context given to the constructor.
        this.background = context.getResources().getDrawable(resId);
    }

    public Drawable getBackground() {
        return background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
