// Replacement of DragListView (com.lunger.draglistview), written from this project's calls.
package com.lunger.draglistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows can be reordered: a long press lifts the row, it follows the finger (drawn
 * with the float colour and alpha), and on release the adapter's update(from, to) moves it and the
 * MyDragListener hears onDragFinish(from, to).
 */
public class DragListView extends ListView {

    public interface MyDragListener {
        void onDragFinish(int from, int to);
    }

    private DragListAdapter dragAdapter;
    private MyDragListener dragListener;
    private int floatColor = Color.TRANSPARENT;
    private float floatAlpha = 0.8f;

    private final int touchSlop;
    private final Paint paint = new Paint();
    private float downX;
    private float downY;
    private int pressedPosition = INVALID_POSITION;
    private boolean dragging;
    private int fromPosition = INVALID_POSITION;
    private Bitmap floatBitmap;
    private int floatTop;
    private int dragOffsetY;
    private float lastX;
    private float lastY;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragListAdapter(DragListAdapter adapter) {
        this.dragAdapter = adapter;
        setAdapter(adapter);
    }

    /** Colour laid over the lifted row, e.g. "#00ffffff". */
    public void setItemFloatColor(String color) {
        this.floatColor = Color.parseColor(color);
    }

    public void setItemFloatAlpha(float alpha) {
        this.floatAlpha = alpha;
    }

    public void setMyDragListener(MyDragListener listener) {
        this.dragListener = listener;
    }

    /** Ends a drag (or a pending long press) without moving anything. */
    public void stopDrag() {
        removeCallbacks(longPress);
        pressedPosition = INVALID_POSITION;
        dragging = false;
        fromPosition = INVALID_POSITION;
        if (floatBitmap != null) {
            floatBitmap.recycle();
            floatBitmap = null;
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dragging) {
            onDragEvent(ev);
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                lastY = downY;
                pressedPosition = pointToPosition((int) downX, (int) downY);
                removeCallbacks(longPress);
                if (pressedPosition != INVALID_POSITION && dragAdapter != null) {
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = ev.getX();
                lastY = ev.getY();
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    removeCallbacks(longPress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startDrag() {
        if (pressedPosition == INVALID_POSITION) {
            return;
        }
        View row = getChildAt(pressedPosition - getFirstVisiblePosition());
        if (row == null || row.getWidth() <= 0 || row.getHeight() <= 0) {
            return;
        }
        floatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(floatBitmap));
        fromPosition = pressedPosition;
        dragOffsetY = (int) downY - row.getTop();
        floatTop = (int) lastY - dragOffsetY;
        dragging = true;
        // the list stops its own handling of this gesture
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, lastX, lastY, 0);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        invalidate();
    }

    private void onDragEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                floatTop = y - dragOffsetY;
                int edge = getHeight() / 8;
                if (y < edge) {
                    smoothScrollBy(-edge / 4, 0);
                } else if (y > getHeight() - edge) {
                    smoothScrollBy(edge / 4, 0);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                drop(y);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
    }

    private void drop(int y) {
        int from = fromPosition;
        int to = pointToPosition(getWidth() / 2, y);
        if (to == INVALID_POSITION) {
            to = y < 0 ? getFirstVisiblePosition() : Math.max(getCount() - 1, 0);
        }
        stopDrag();
        if (from == INVALID_POSITION || dragAdapter == null) {
            return;
        }
        if (to != from) {
            dragAdapter.update(from, to);
        }
        if (dragListener != null) {
            dragListener.onDragFinish(from, to);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragging && floatBitmap != null) {
            paint.setAlpha((int) (floatAlpha * 255));
            canvas.drawBitmap(floatBitmap, 0, floatTop, paint);
            if (Color.alpha(floatColor) != 0) {
                Paint tint = new Paint();
                tint.setColor(floatColor);
                canvas.drawRect(0, floatTop, floatBitmap.getWidth(), floatTop + floatBitmap.getHeight(), tint);
            }
        }
    }
}
