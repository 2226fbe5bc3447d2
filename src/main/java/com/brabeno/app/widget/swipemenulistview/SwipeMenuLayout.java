/*
 * Puts the row content and a horizontal strip of menu buttons side by side and slides both by
 * offset. The constructor builds one button per menu item, sums their widths into menuWidth and
 * routes taps to the list with the item's index. setOffset clamps the slide to 0..menuWidth and
 * lays the row out again, and onLayout shifts the content left by the offset with the menu
 * following at its right edge.
 */
package com.brabeno.app.widget.swipemenulistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of an XSwipeMenuListView: the adapter's view with the menu buttons to its right. The
 * offset moves the row left and brings the menu in.
 */
class SwipeMenuLayout extends ViewGroup {

    private final View contentView;
    private final LinearLayout menuView;
    private final SwipeMenu menu;
    private int menuWidth;
    private int offset;
    private int position;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu menu,
                    final XSwipeMenuListView listView) {
        super(context);
        this.contentView = contentView;
        this.menu = menu;
        // List rows need AbsListView layout params; the row fills the width and takes its height
        // from the content.
        setLayoutParams(new android.widget.AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(contentView);
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextSize(item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            if (item.getBackground() != null) {
                button.setBackgroundDrawable(item.getBackground());
            }
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list gets this layout and the button's index in menu order.
                    listView.onMenuButtonClick(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT));
            menuWidth += item.getWidth();
        }
        addView(menuView);
    }

    View getContentView() {
        return contentView;
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getMenuWidth() {
        return menuWidth;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    boolean isOpen() {
        // Any part of the menu in view counts as open.
        return offset > 0;
    }

    int getOffset() {
        return offset;
    }

    void setOffset(int offset) {
        // With a menu 300 px wide, 400 becomes 300 and -20 becomes 0; an unchanged value skips the
        // relayout.
        offset = Math.max(0, Math.min(menuWidth, offset));
        if (offset != this.offset) {
            this.offset = offset;
            requestLayout();
            invalidate();
        }
    }

    void open() {
        setOffset(menuWidth);
    }

    void close() {
        setOffset(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LayoutParams lp = contentView.getLayoutParams();
        // A fixed content height is kept; otherwise the content picks its own height.
        int childHeightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
        // The row is as tall as the content, and the menu is stretched to that height.
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // Width 720, menu 300, offset 300: the content spans -300..420 and the menu 420..720; at
        // offset 0 the menu lies just past the right edge, out of view.
        contentView.layout(-offset, 0, width - offset, height);
        menuView.layout(width - offset, 0, width - offset + menuWidth, height);
    }
}
