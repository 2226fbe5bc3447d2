/*
 * Draws the adapter's items as rows around a fixed middle row and turns them with vertical drags.
 * A drag adds the finger's movement to dragOffset; each time the offset passes half a row,
 * onTouchEvent steps the current item through setCurrentItem, which tells the listeners and
 * redraws, and takes a row off the offset. onDraw paints each row shifted by that offset, so the
 * wheel follows the finger between steps, and release snaps it back to rest. onMeasure makes the
 * view exactly visibleItems rows high.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the middle row is the current item, a drag turns the wheel one item
 * per row height. A cyclic wheel wraps around at both ends.
 */
public class WheelView extends View {

    /** Told each time the current item changes. */
    public interface OnWheelChangedListener {
        /**
         * oldValue and newValue are item indexes; setCurrentItem calls this only when the index
         * really changes.
         */
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    /**
     * Null until setAdapter; every method that reads items treats null as zero items.
     */
    private WheelAdapter adapter;
    /**
     * Index of the item in the middle row; setAdapter and setCurrentItem keep it below the
     * adapter's count when they run.
     */
    private int currentItem;
    /**
     * Rows the measured height makes room for; onDraw draws one more row than half of these on
     * each side, so rows cut off at the edges still show.
     */
    private int visibleItems = 5;
    private boolean cyclic;
    private String label;
    /**
     * Called in the order added; a listener added twice is called twice.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Row height in pixels, 2.2 times the 16sp text size and fixed at construction: a 32px text
     * size gives (int) 70.4 = 70.
     */
    private final int itemHeight;
    /**
     * Finger y of the previous event, so each MOVE adds only the movement since then.
     */
    private float lastY;
    /**
     * Pixel shift of every row from its resting place; the touch handler keeps it within half a
     * row and sets it to 0 on release.
     */
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 16sp converted to pixels for this display; the middle row's paint uses 1.15 times this
        // size.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        itemPaint.setTextSize(textSize);
        itemPaint.setColor(Color.GRAY);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize * 1.15f);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        itemHeight = (int) (textSize * 2.2f);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Pulls an index past the end onto the last item: currentItem 7 with 5 items gives 4, and
        // an empty adapter gives 0. Listeners are not told.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        invalidate();
    }

    /** Same as setAdapter. */
    public void setViewAdapter(WheelAdapter adapter) {
        setAdapter(adapter);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Text drawn after the current item, e.g. "年". */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /**
     * Height depends on this count, so a new layout pass is requested.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Java's % keeps the sign, so count is added before the second %: with 5 items, -1
            // gives (-1 + 5) % 5 = 4 and 7 gives (2 + 5) % 5 = 2.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : changingListeners) {
                l.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** Called when a drag starts; subclasses tell their listeners. */
    protected void onScrollingStarted() {
    }

    /** Called when a drag ends; subclasses tell their listeners. */
    protected void onScrollingFinished() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets the parent's spec override these wanted sizes; the width is five
        // middle-row text sizes.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        int width = (int) (centerPaint.getTextSize() * 5) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = adapter == null ? 0 : adapter.getItemsCount();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two lines frame the middle row and are drawn even with no items.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        // With 5 visible items half is 3, so rows -3 to 3 are drawn; the outer rows show only
        // while dragOffset moves them in.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                if (!cyclic) {
                    continue;
                }
                // Wraps as setCurrentItem does, so a cyclic wheel shows the last items above the
                // first.
                index = ((index % count) + count) % count;
            }
            String text = adapter.getItem(index);
            // The adapter may return null for an index; that row is left blank.
            if (text == null) {
                continue;
            }
            Paint paint = i == 0 ? centerPaint : itemPaint;
            // ascent is negative, so subtracting half of descent + ascent puts the text's middle
            // on the row's middle.
            float y = centerY + i * itemHeight + dragOffset - (paint.descent() + paint.ascent()) / 2;
            if (i == 0 && label != null) {
                text = text + label;
            }
            canvas.drawText(text, centerX, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on DOWN means the rest of that gesture is not sent to this view.
        if (!isEnabled() || adapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a parent such as a ScrollView from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                onScrollingStarted();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // one item per row height; the wheel stops at the ends unless it is cyclic
                while (dragOffset > itemHeight / 2f && (cyclic || currentItem > 0)) {
                    setCurrentItem(currentItem - 1);
                    dragOffset -= itemHeight;
                }
                while (dragOffset < -itemHeight / 2f
                        && (cyclic || currentItem < adapter.getItemsCount() - 1)) {
                    setCurrentItem(currentItem + 1);
                    dragOffset += itemHeight;
                }
                // At the ends of a non-cyclic wheel the loops stop, and this clamp holds the first
                // or last item within half a row of its place.
                dragOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, dragOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release drops the remaining offset, so the current item snaps back into the
                // middle row.
                dragOffset = 0;
                invalidate();
                onScrollingFinished();
                return true;
        }
        // Actions not handled above get the default View handling.
        return super.onTouchEvent(event);
    }
}
