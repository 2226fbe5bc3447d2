/*
 * Builds a new white PopupWindow holding a ListView on each call to showPopWindow, dropped below
 * the anchor given at construction, and records in state whether it shows. The dismiss listener
 * resets state whether the window closes by an outside touch or through hidePopWindow, so callers
 * can toggle the list on getState.
 */
package com.brabeno.app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Drop-down list under an anchor view; each row shows the "menuItemName" of its map.
 * getState is 1 while the list shows and 0 otherwise.
 */
public class PopUtil {

    private final Context context;
    private final View anchor;
    private PopupWindow popupWindow;
    private int state;

    public PopUtil(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    public void showPopWindow(List<? extends Map<String, String>> items, AdapterView.OnItemClickListener listener) {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new SimpleAdapter(context, items, android.R.layout.simple_list_item_1,
                new String[]{"menuItemName"}, new int[]{android.R.id.text1}));
        listView.setOnItemClickListener(listener);
        // The popup takes the anchor's width once the anchor has been laid out. Before layout
        // getWidth is 0, so the popup wraps its content instead.
        popupWindow = new PopupWindow(listView, anchor.getWidth() > 0 ? anchor.getWidth()
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background is set together with outside touchability so that a touch outside the
        // list dismisses the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                state = 0;
            }
        });
        popupWindow.showAsDropDown(anchor);
        state = 1;
    }

    public void hidePopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // State is cleared even when no window exists, so hiding twice or before any show does no
        // harm.
        state = 0;
    }

    public int getState() {
        return state;
    }
}
