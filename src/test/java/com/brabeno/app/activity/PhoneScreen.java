package com.brabeno.app.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/** A screen laid out whole at a phone's size (720x1280), as the device does, so that a list shows only the rows it has room for. */
public final class PhoneScreen {

    private PhoneScreen() {
    }

    public static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
    }

    /** The number of the adapter's rows (headers and footers left out) that the list lays out on the whole screen. */
    public static int rowsShown(Activity activity, AbsListView list) {
        layOut(activity);
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        int footers = list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0;
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getFirstVisiblePosition() + i;
            if (position >= headers && position < list.getAdapter().getCount() - footers
                    && list.getChildAt(i).getHeight() > 0 && list.getChildAt(i).getTop() < list.getHeight()) {
                rows++;
            }
        }
        return rows;
    }
}
