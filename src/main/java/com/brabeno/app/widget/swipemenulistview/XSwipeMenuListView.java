/*
 * Extends ListView with three gestures read from one touch stream: a horizontal drag on a row
 * slides that row's SwipeMenuLayout, a downward pull at the top grows the header to ask for a
 * refresh, and an upward pull at the bottom or a tap on the footer asks for the next page.
 * onInterceptTouchEvent records where a touch starts and claims the touch once it becomes a
 * horizontal swipe. onTouchEvent then moves the row, grows the header or counts footer pull, and
 * decides what happens on release. The pullRefreshing and pullLoading flags stay set until the
 * caller calls stopRefresh or stopLoadMore. Only one opened row is remembered, and a touch on any
 * other row closes it.
 */
package com.brabeno.app.widget.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List with pull-to-refresh (a header row, position 0), load-more (a footer row, tapped or
 * pulled up) and a swipe menu behind each row made by the menu creator. Menu clicks report the
 * adapter's position, without the header.
 */
public class XSwipeMenuListView extends ListView {

    /** Told when the user pulls down to refresh or asks for the next page. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Told when a menu button is tapped: the row's adapter position and the button's index. */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** A scroll listener that is also told while the list is pulled. */
    public interface OnXScrollListener extends AbsListView.OnScrollListener {
        void onXScrolling(View view);
    }

    /**
     * Finger travel is divided by this while the header is pulled, so the header grows more slowly
     * than the finger moves: a 90 px drag adds 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Pixels of upward pull past the last row that a release must exceed to load more.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;

    private IXListViewListener listViewListener;
    private OnScrollListener scrollListener;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    // header
    private final LinearLayout headerView;
    /**
     * The part of the header whose layout height changes; it starts at 0, so the header row takes
     * no space until it is pulled.
     */
    private final LinearLayout headerContent;
    private final TextView headerHint;
    private final TextView headerTime;
    /**
     * Height the header must exceed for a release to refresh, and the height it keeps while
     * refreshing: 60 dp, which is 120 px at density 2.
     */
    private final int headerHeight;
    private boolean enablePullRefresh = true;
    /**
     * Set from startRefresh until stopRefresh; while it is set, pulling does not grow the header.
     */
    private boolean pullRefreshing;

    // footer
    private final LinearLayout footerView;
    private final TextView footerHint;
    private boolean footerAdded;
    private boolean enablePullLoad;
    /**
     * Set by startLoadMore until stopLoadMore or setPullLoadEnable(true); while it is set, further
     * load requests are ignored.
     */
    private boolean pullLoading;
    /**
     * Pixels of upward pull gathered at the bottom in this gesture, never below 0; reset on
     * release.
     */
    private float footerPull;

    // touch
    private final int touchSlop;
    /**
     * -1 means no gesture is being tracked, and onTouchEvent then takes the current raw y as its
     * starting point.
     */
    private float lastY = -1;
    private float downX, downY;
    /**
     * Row under the finger at ACTION_DOWN, or null for the header, footer or empty space.
     */
    private SwipeMenuLayout touchedLayout;
    private SwipeMenuLayout openedLayout;
    private boolean swiping;
    private boolean pulling;
    /**
     * The touched row's offset at ACTION_DOWN, so dragging an open menu continues from where it is
     * rather than from 0.
     */
    private int swipeStartOffset;

    public XSwipeMenuListView(Context context) {
        this(context, null);
    }

    public XSwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XSwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);

        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHint = label(context, "下拉刷新");
        headerTime = label(context, "");
        headerTime.setVisibility(View.GONE);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        // Height 0 keeps the pull area collapsed until setHeaderHeight changes it.
        headerView.addView(headerContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Added as a non-selectable header, so it is always position 0 of the list.
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerHint = label(context, "查看更多");
        int pad = (int) (12 * density);
        footerHint.setPadding(pad, pad, pad, pad);
        footerView.addView(footerHint);
        // The footer text stays hidden until setPullLoadEnable(true) is called.
        footerHint.setVisibility(View.GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the footer row asks for the next page and passes the same checks as a
                // pull.
                startLoadMore();
            }
        });
    }

    private static TextView label(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.GRAY);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only on the first call, and before super.setAdapter, so the list's
        // wrapped adapter includes it.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        // The given adapter is wrapped in a SwipeMenuAdapter together with this list; null clears
        // the adapter without wrapping it.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter, this));
    }

    public void setXListViewListener(IXListViewListener listener) {
        listViewListener = listener;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    SwipeMenuCreator getMenuCreator() {
        return menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /** Shows the load-more row; false hides it. */
    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            // Enabling also clears a load still marked as running, so the next tap or pull can
            // start one.
            pullLoading = false;
            footerHint.setText("查看更多");
            footerHint.setVisibility(View.VISIBLE);
        } else {
            footerHint.setVisibility(View.GONE);
        }
    }

    /** No loading of further pages and no footer text at all. */
    public void setPullLoadNotShow() {
        setPullLoadEnable(false);
    }

    /** Ends the refresh that a pull started. */
    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            headerHint.setText("下拉刷新");
        }
        // Runs even when pullRefreshing is false, so this call always collapses the header.
        setHeaderHeight(0);
    }

    /** Ends the loading of a further page. */
    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            footerHint.setText("查看更多");
        }
    }

    /** Time of the last refresh, shown in the header. */
    public void setRefreshTime(String time) {
        headerTime.setText("最近更新: " + time);
        headerTime.setVisibility(View.VISIBLE);
    }

    private void startLoadMore() {
        // A second tap or pull before stopLoadMore sends no duplicate onLoadMore.
        if (!enablePullLoad || pullLoading) {
            return;
        }
        pullLoading = true;
        footerHint.setText("正在加载...");
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    private void startRefresh() {
        pullRefreshing = true;
        headerHint.setText("正在刷新...");
        // Holds the header open at its full height while refreshing, until stopRefresh sets it
        // back to 0.
        setHeaderHeight(headerHeight);
        if (listViewListener != null) {
            listViewListener.onRefresh();
        }
    }

    private int getHeaderHeight() {
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        if (lp.height != height) {
            // Negative heights from an upward drag are clamped to 0.
            lp.height = Math.max(0, height);
            headerContent.setLayoutParams(lp);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Kept so onTouchEvent can call onXScrolling when the listener is an OnXScrollListener.
        scrollListener = listener;
        super.setOnScrollListener(listener);
    }

    // ---- swipe menu ----

    void onMenuButtonClick(SwipeMenuLayout layout, int index) {
        if (onMenuItemClickListener != null) {
            // Reports the row's own position from its layout, then closes the menu whatever the
            // listener did.
            onMenuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
        }
        layout.close();
        if (openedLayout == layout) {
            openedLayout = null;
        }
    }

    private SwipeMenuLayout layoutAt(float x, float y) {
        // pointToPosition counts the header row, so subtracting the first visible position turns
        // the result into a child index.
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        // Header and footer rows are plain LinearLayouts, so they give null and never swipe.
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = ev.getRawY();
                swiping = false;
                touchedLayout = layoutAt(downX, downY);
                // Touching any other row, or outside the rows, closes the open menu; touching the
                // open row keeps it, so it can be dragged shut.
                if (openedLayout != null && openedLayout != touchedLayout) {
                    openedLayout.close();
                    openedLayout = null;
                }
                swipeStartOffset = touchedLayout == null ? 0 : touchedLayout.getOffset();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsSwipe(ev)) {
                    // Claiming the gesture sends ACTION_CANCEL to the row's children and routes
                    // the rest of the touch to onTouchEvent.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startsSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // A swipe starts only on a row that has menu buttons, once horizontal travel passes the
        // touch slop and exceeds vertical travel: with slop 16, dx -20 and dy 5 start a swipe,
        // while dx -20 and dy 25 do not.
        if (!swiping && touchedLayout != null && touchedLayout.getMenuWidth() > 0
                && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            // Once set, the swipe holds for the rest of the gesture even if the finger then moves
            // vertically.
            swiping = true;
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds lastY when the last gesture reset it and no ACTION_DOWN has come through here
        // first.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (swiping || startsSwipe(ev)) {
                    // Dragging left gives a negative dx and raises the offset: starting at 0, a
                    // 120 px drag to the left sets 120.
                    touchedLayout.setOffset(swipeStartOffset - (int) (ev.getX() - downX));
                    return true;
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header is pulled only at the top of the list, and only if it is already open
                // or the finger moves down, so an upward drag can shrink it again.
                if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Example: with the header at 0 and the finger moving 90 px down, the header
                    // grows by 90 / 1.8 = 50 px.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                    headerHint.setText(getHeaderHeight() > headerHeight ? "松开刷新数据" : "下拉刷新");
                    // Keeps the list scrolled to the top while the header grows.
                    setSelection(0);
                    if (!pulling) {
                        // the list stops tracking the touch, so letting go clicks no row
                        pulling = true;
                        cancelListTouch(ev);
                    }
                    if (scrollListener instanceof OnXScrollListener) {
                        ((OnXScrollListener) scrollListener).onXScrolling(this);
                    }
                    // Consumed, so ListView does not scroll the rows as well.
                    return true;
                }
                // getAdapter here counts the header and footer, so the last position is the footer
                // row, and the pull counts only while that row is visible.
                if (enablePullLoad && getAdapter() != null
                        && getLastVisiblePosition() == getAdapter().getCount() - 1
                        && (footerPull > 0 || deltaY < 0)) {
                    // Moving up gives a negative deltaY, so the pull grows; moving down shrinks
                    // it, but not below 0.
                    footerPull = Math.max(0, footerPull - deltaY);
                    if (!pullLoading) {
                        footerHint.setText(footerPull > PULL_LOAD_MORE_DELTA ? "松开载入更多" : "查看更多");
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (swiping) {
                    swiping = false;
                    // Revealing more than half the menu width opens it, and anything less closes
                    // it: with a 200 px menu, an offset of 120 opens and 80 closes.
                    if (touchedLayout.getOffset() > touchedLayout.getMenuWidth() / 2) {
                        touchedLayout.open();
                        openedLayout = touchedLayout;
                    } else {
                        touchedLayout.close();
                    }
                    // The list gets a cancel instead of the release, so no row click or fling
                    // follows the swipe.
                    cancelListTouch(ev);
                    return true;
                }
                if (!pullRefreshing && getHeaderHeight() > 0) {
                    // Only a release past the full header height refreshes; a shorter pull or a
                    // cancel collapses the header.
                    if (enablePullRefresh && getHeaderHeight() > headerHeight
                            && ev.getAction() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                // Example: 60 px of upward pull exceeds 50 and loads; 40 px only resets the footer
                // text.
                if (footerPull > PULL_LOAD_MORE_DELTA && ev.getAction() == MotionEvent.ACTION_UP) {
                    startLoadMore();
                } else if (!pullLoading && enablePullLoad) {
                    footerHint.setText("查看更多");
                }
                footerPull = 0;
                // After a header pull the list has already had a cancel, so the release is
                // consumed here as well.
                if (pulling) {
                    pulling = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void cancelListTouch(MotionEvent ev) {
        // A copy is changed so the caller's event stays intact, and the copy from obtain is
        // recycled after use.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
