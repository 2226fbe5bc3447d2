/*
 * Connects the activity's view fields to the views in its layout and later releases them. bind
 * looks up each of the five ids through the finder, which requires the view to exist, casts it to
 * the field's type and stores it on the target. unbind sets the same five fields back to null so
 * the activity no longer holds the views.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class HPNEConfigActivity$$ViewBinder<T extends HPNEConfigActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        target.leftButton = (ImageButton) finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        // titleTxt is resolved with the id from the io.rong.imkit R class imported above, while
        // the other four ids come from com.brabeno.app.R.
        view = (View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
        target.right_Button = (ImageButton) finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
        target.category_list = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
        target.add_btn = (Button) finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    }

    @Override
    public void unbind(T target) {
        // After this runs the fields are null, so any later use of them in the activity would
        // throw a NullPointerException.
        target.leftButton = null;
        target.titleTxt = null;
        target.right_Button = null;
        target.category_list = null;
        target.add_btn = null;
    }
}
