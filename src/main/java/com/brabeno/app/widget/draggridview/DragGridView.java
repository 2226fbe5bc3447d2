/*
 * Adapts its own BaseAdapter to a GridView and adds long-press dragging. The inner gridAdapter
 * forwards counts and binding to the adapter set, keeping each cell's holder in a weak map keyed
 * by its view, and reports 0 cells until setAdapter is called. A long press marks the cell as
 * dragged; move events then translate it with the finger, and the up event drops it, reports each
 * cell it passed through onExchange and rebinds the grid.
 */
package com.brabeno.app.widget.draggridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Grid whose cells can be moved: a long press picks a cell up, it follows the finger, and where
 * it is let go the adapter moves the item there (one onExchange per cell passed).
 */
public class DragGridView extends GridView {

    private BaseAdapter adapter;
    private View dragView;
    private int dragPosition = INVALID_POSITION;
    private float downX, downY;
    /**
     * Weak keys let holders go along with their views once the grid discards them.
     */
    private final java.util.WeakHashMap<View, BaseAdapter.ViewHolder> holders =
            new java.util.WeakHashMap<View, BaseAdapter.ViewHolder>();

    private final android.widget.BaseAdapter gridAdapter = new android.widget.BaseAdapter() {
        @Override
        public int getCount() {
            return adapter == null ? 0 : adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem();
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an item's id changes when it moves.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // the cells' own tags belong to the adapter
            BaseAdapter.ViewHolder holder = convertView == null ? null : holders.get(convertView);
            // A recycled view with no holder, or no view at all, gets a new cell from the adapter.
            if (holder == null) {
                holder = adapter.onCreateView(parent);
                holders.put(holder.itemView, holder);
            }
            adapter.onBindView(position, holder);
            return holder.itemView;
        }
    };

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no item click follows it.
                dragPosition = position;
                dragView = view;
                view.setAlpha(0.7f);
                view.setScaleX(1.1f);
                view.setScaleY(1.1f);
                return true;
            }
        });
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // The grid always shows gridAdapter; the new adapter is reached through the field.
        super.setAdapter(gridAdapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a cell is picked up, every event comes to onTouchEvent instead of going to the
        // children.
        return dragView != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press point is the origin for the dragged cell's translation; it is where
                // the long press started.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragView != null) {
                    dragView.setTranslationX(ev.getX() - downX);
                    dragView.setTranslationY(ev.getY() - downY);
                    // Keeps an enclosing scroll view from taking over the gesture while a cell
                    // moves.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragView != null) {
                    // The drop cell is looked up before the translation is reset; a point outside
                    // any cell gives INVALID_POSITION and nothing moves.
                    int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                    dragView.setTranslationX(0);
                    dragView.setTranslationY(0);
                    dragView.setAlpha(1f);
                    dragView.setScaleX(1f);
                    dragView.setScaleY(1f);
                    dragView = null;
                    if (ev.getAction() == MotionEvent.ACTION_UP && target != INVALID_POSITION
                            && target != dragPosition) {
                        // Dragging position 2 to 5 calls onExchange(2,3), (3,4), (4,5); dragging 5
                        // to 2 calls (5,4), (4,3), (3,2).
                        int step = target > dragPosition ? 1 : -1;
                        for (int i = dragPosition; i != target; i += step) {
                            adapter.onExchange(i, i + step, true);
                        }
                        // Rebinds the visible cells so the new order shows.
                        gridAdapter.notifyDataSetChanged();
                    }
                    dragPosition = INVALID_POSITION;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // inside a scroll view: all rows
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
