package com.brabeno.app.activity.Lost;

import android.app.Activity;
import android.view.View;

import com.brabeno.app.activity.SecondaryMarket.ppwin;

/**
 * The delete popup of the lost-and-found "my posts" list; the same panel as the market's.
 */
public class ppwin_lost extends ppwin {

    public ppwin_lost(Activity context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick);
    }
}
