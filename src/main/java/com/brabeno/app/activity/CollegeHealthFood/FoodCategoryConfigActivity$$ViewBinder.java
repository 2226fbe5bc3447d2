/*
 * Binds the five view fields of FoodCategoryConfigActivity to views in its inflated layout, and
 * clears them again. bind finds each view by id with findRequiredView and then casts it to the
 * field's type with castView; unbind sets the same five fields back to null.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * The type bound T means the binder can also be used for subclasses of the activity.
 */
public class FoodCategoryConfigActivity$$ViewBinder<T extends FoodCategoryConfigActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T t, Object source) {
        View view;
        // The description string names the target field, so a missing view is reported by field
        // name.
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        t.leftButton = (ImageButton) finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        // titleTxt is resolved through the imported R, while the other views use com.brabeno.app.R.
        view = (View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        t.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        // The layout id is right_button, but the field is right_Button, and the description
        // follows the field name.
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
        t.right_Button = (ImageButton) finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
        t.category_list = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
        t.add_btn = (Button) finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    }

    @Override
    public void unbind(T t) {
        // Nulling the fields stops the activity from keeping references to the views after
        // unbinding.
        t.leftButton = null;
        t.titleTxt = null;
        t.right_Button = null;
        t.category_list = null;
        t.add_btn = null;
    }
}
