/*
 * Draws a floating header over the list's rows after each dispatchDraw, asking a
 * PinnedHeaderAdapter for the state at the first visible item. The header view is created lazily,
 * measured to the list's width and laid out at the top, or shifted up while the next section's
 * first row reaches it. The list keeps the scroll listener slot for itself and forwards events to
 * any listener the caller sets. An adapter that does not implement PinnedHeaderAdapter gets no
 * header.
 */
package com.brabeno.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List that keeps the header of the section at its top pinned while scrolling; the next header
 * pushes it up.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /** The adapter side of the pinned header. */
    public interface PinnedHeaderAdapter {
        /**
         * Values getPinnedHeaderState returns.
         */
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * position counts from the first item after the list's header views, so it can be
         * negative.
         */
        int getPinnedHeaderState(int position);

        /**
         * This list always passes alpha 255.
         */
        void configurePinnedHeader(View header, int position, int alpha);

        /** A view for the pinned header, or null while there is nothing to pin. */
        View newPinnedHeader(ViewGroup parent);
    }

    /**
     * The adapter when it implements PinnedHeaderAdapter, otherwise null.
     */
    private PinnedHeaderAdapter pinnedAdapter;
    /**
     * Built once per adapter and reused; it is drawn by hand and never added as a child.
     */
    private View header;
    private boolean headerVisible;
    /**
     * The caller's listener, which receives the events this list forwards.
     */
    private OnScrollListener userScrollListener;

    public PinnedHeaderListView(Context context) {
        super(context);
        // super is needed: the override below would only store this list as the caller's listener
        // and never register it.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Stores the caller's listener without replacing this list's own registration.
        userScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
        // Dropping the header makes the next draw build one from the new adapter.
        header = null;
    }

    private void configureHeader() {
        if (pinnedAdapter == null) {
            headerVisible = false;
            return;
        }
        // With 2 header views and first visible position 5, the adapter is asked about item 3.
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        int state = pinnedAdapter.getPinnedHeaderState(position);
        if (state == PinnedHeaderAdapter.PINNED_HEADER_GONE) {
            headerVisible = false;
            return;
        }
        if (header == null) {
            header = pinnedAdapter.newPinnedHeader(this);
            if (header == null) {
                headerVisible = false;
                return;
            }
            header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Width fixed to the list's width, height as tall as the header's content.
        header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = header.getMeasuredHeight();
        int y = 0;
        if (state == PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP && getChildCount() > 0) {
            int bottom = getChildAt(0).getBottom();
            // When the first row's bottom is above the header's bottom, the header moves up to
            // meet it: bottom 20 and height 48 give y = -28.
            y = bottom < height ? bottom - height : 0;
        }
        pinnedAdapter.configurePinnedHeader(header, position, 255);
        // Laid out in the list's own coordinates, starting at its top edge.
        header.layout(0, y, getWidth(), y + height);
        headerVisible = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the rows are drawn so the header paints over them.
        configureHeader();
        if (headerVisible) {
            drawChild(canvas, header, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
