package com.brabeno.app.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/** A screen laid out whole at a phone's size (720x1280 pixels), as the device does, so that a list shows only the rows it has room for. */
public final class PhoneScreen {

    private PhoneScreen() {
    }

    public static void layOut(Activity activity) {
        layOut(activity.getWindow().getDecorView());
    }

    public static void layOut(View screen) {
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
    }

    public static int rowsShown(Activity activity, AbsListView list) {
        return rowsShown(list);
    }

    /**
     * The number of the list's rows (headers and footers left out) that it lays out on the whole
     * screen; for another ViewGroup (a swipe list), its children but the load-more view.
     */
    public static int rowsShown(View list) {
        layOut(list.getRootView());
        if (!list.isShown() || list.getHeight() == 0) {
            return 0;
        }
        ViewGroup group = (ViewGroup) list;
        int rows = 0;
        if (!(list instanceof AbsListView)) {
            for (int i = 0; i < group.getChildCount(); i++) {
                if (!(group.getChildAt(i) instanceof com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView.LoadMoreView)) {
                    rows++;
                }
            }
            return rows;
        }
        AbsListView rowsView = (AbsListView) list;
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        int footers = list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0;
        for (int i = 0; i < rowsView.getChildCount(); i++) {
            int position = rowsView.getFirstVisiblePosition() + i;
            if (position >= headers && position < rowsView.getAdapter().getCount() - footers
                    && rowsView.getChildAt(i).getHeight() > 0 && rowsView.getChildAt(i).getTop() < rowsView.getHeight()) {
                rows++;
            }
        }
        return rows;
    }
}
