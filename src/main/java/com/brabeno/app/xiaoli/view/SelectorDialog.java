/*
 * A themed dialog whose whole content is a ListView with id R.id.listview, sitting full-width
 * along the bottom of the screen; its owner finds the list by that id and fills it.
 */
package com.brabeno.app.xiaoli.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.brabeno.app.R;

/**
 * Bottom sheet with one list (id listview) for the choices its owner puts in.
 */
public class SelectorDialog extends Dialog {

    public SelectorDialog(Context context, int theme) {
        super(context, theme);
        ListView listView = new ListView(context);
        listView.setId(R.id.listview);
        setContentView(listView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and content height make the list a sheet along the bottom edge that is
            // only as tall as its rows.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
