/*
 * Click listener base that forwards a click to singleClick only when at least one second has
 * passed since the previous click.
 */
package com.brabeno.app.activity.CollegeApartment.util;

import android.view.View;

/**
 * 防多次点击
 */
public abstract class OnClickEvent implements View.OnClickListener {
    /**
     * Static, so the window is shared by every instance, and a click on one listener suppresses
     * quick clicks on all others.
     */
    private static long lastTime;
    private long delay = 1000;

    @Override
    public void onClick(View v) {
        if (onMoreClick(v)) return;
        singleClick(v);
    }

    public abstract void singleClick(View v);

    public boolean onMoreClick(View v) {
        boolean flag = System.currentTimeMillis() - lastTime < delay;
        // The timestamp updates even for suppressed clicks, so rapid tapping keeps extending the
        // block.
        lastTime = System.currentTimeMillis();
        return flag;
    }
}
