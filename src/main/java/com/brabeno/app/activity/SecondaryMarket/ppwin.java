/*
 * Builds, entirely in code, a full-width popup holding a vertical column of two buttons, delete
 * then cancel, and sends clicks on both to the one listener the caller passes. The listener tells
 * the two clicks apart by view id, so the ids set here must match what it checks. The constructor
 * only builds the window; positioning and showing it is left to the caller.
 */
package com.brabeno.app.activity.SecondaryMarket;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brabeno.app.R;

/**
 * Popup at the bottom of a "my posts" list that confirms deleting a post: btn_pick_photo deletes,
 * btn_cancel closes. Both clicks go to the listener given by the list.
 */
public class ppwin extends PopupWindow {

    public ppwin(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LinearLayout menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.VERTICAL);
        menuView.setBackgroundColor(Color.parseColor("#f2f2f2"));
        // Ten dip converted to pixels for the screen density and truncated by the cast, e.g.
        // density 1.5 gives 15 px and density 2 gives 20 px; the same value is reused as the gap
        // above the cancel button.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        menuView.setPadding(padding, padding, padding, padding);

        Button delete = new Button(context);
        // The shared listener branches on this id, so changing it needs the listener's id check
        // changed to match.
        delete.setId(R.id.btn_pick_photo);
        delete.setText("删除");
        delete.setTextColor(Color.parseColor("#DC143C"));
        delete.setOnClickListener(itemsOnClick);
        menuView.addView(delete, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button cancel = new Button(context);
        cancel.setId(R.id.btn_cancel);
        cancel.setText("取消");
        cancel.setOnClickListener(itemsOnClick);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = padding;
        menuView.addView(cancel, cancelParams);

        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the popup receive key events, so the back key reaches it before the screen
        // behind it.
        setFocusable(true);
        // A tap outside the panel closes it.
        setOutsideTouchable(true);
        // Fully transparent, so only the gray column is seen; PopupWindow uses its background view
        // to handle dismissal on outside touches.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
