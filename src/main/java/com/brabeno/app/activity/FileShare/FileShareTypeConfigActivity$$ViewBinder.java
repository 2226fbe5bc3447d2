/*
 * Fills the activity's six view fields from its layout and clears them again. bind looks up each
 * view by ID through the Finder's required lookup and casts it to the field's declared type.
 * unbind sets the same six fields back to null so the activity stops holding the views.
 */
package com.brabeno.app.activity.FileShare;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class FileShareTypeConfigActivity$$ViewBinder<T extends com.brabeno.app.activity.FileShare
        .FileShareTypeConfigActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each step runs findRequiredView and then castView, so the error for a missing ID or a wrong
     * view type names the field in its message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
        target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
        // The title ID comes from io.rong.imkit.R, matching the @Bind on titleTxt; most other IDs
        // come from com.brabeno.app.R.
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
        target.right_Button = (ImageButton) finder.castView(view, com.brabeno.app.R.id.right_button,
                "field 'right_Button'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.desc_or_count_tv, "field 'desc_or_count_tv'");
        target.desc_or_count_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.desc_or_count_tv,
                "field 'desc_or_count_tv'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
        target.category_list = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.category_list,
                "field 'category_list'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
        target.add_btn = (Button) finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    }

    /**
     * Clears exactly the fields that bind set, and none of the others.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.right_Button = null;
        target.desc_or_count_tv = null;
        target.category_list = null;
        target.add_btn = null;
    }
}
