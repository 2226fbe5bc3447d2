/*
 * Connects a recipe list screen's view fields to the views of its inflated layout and disconnects
 * them again. bind must run before the screen touches any of these fields, because it fills every
 * one of them by looking up a view id in source and casting it to the field's type. unbind sets
 * the same thirteen fields back to null so the screen stops holding those views.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * The type parameter lets one binder serve RecipeListActivity and any subclass, since it only
 * writes fields declared on RecipeListActivity.
 */
public class RecipeListActivity$$ViewBinder<T extends RecipeListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup goes through findRequiredView, so a layout that lacks one of these ids fails
     * here, and the quoted field text names which one.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView converts the found View to the field's declared type, so an id that points at a
        // different widget class fails at bind time rather than at first use.
        target.leftButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'"), com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
        target.right_text = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'right_text'"), com.brabeno.app.R.id.right_text, "field 'right_text'");
        target.ele1_tv = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.ele1_tv, "field 'ele1_tv'"), com.brabeno.app.R.id.ele1_tv, "field 'ele1_tv'");
        target.ele2_tv = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.ele2_tv, "field 'ele2_tv'"), com.brabeno.app.R.id.ele2_tv, "field 'ele2_tv'");
        target.ele3_tv = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.ele3_tv, "field 'ele3_tv'"), com.brabeno.app.R.id.ele3_tv, "field 'ele3_tv'");
        target.ele4_tv = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.ele4_tv, "field 'ele4_tv'"), com.brabeno.app.R.id.ele4_tv, "field 'ele4_tv'");
        target.ele5_tv = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.ele5_tv, "field 'ele5_tv'"), com.brabeno.app.R.id.ele5_tv, "field 'ele5_tv'");
        target.ele6_tv = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.ele6_tv, "field 'ele6_tv'"), com.brabeno.app.R.id.ele6_tv, "field 'ele6_tv'");
        target.category_list = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'"), com.brabeno.app.R.id.category_list, "field 'category_list'");
        target.add_btn = (Button) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'"), com.brabeno.app.R.id.add_btn, "field 'add_btn'");
        // The layout id et_search is stored in the field named mIvSearch, which the screen reads
        // as its search box.
        target.mIvSearch = (EditText) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.et_search, "field 'mIvSearch'"), com.brabeno.app.R.id.et_search, "field 'mIvSearch'");
        target.foodtype_spinner = (Spinner) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'"), com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
    }

    /**
     * Clears exactly the fields that bind set, so after this call any use of those fields on
     * target meets null.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.right_text = null;
        target.ele1_tv = null;
        target.ele2_tv = null;
        target.ele3_tv = null;
        target.ele4_tv = null;
        target.ele5_tv = null;
        target.ele6_tv = null;
        target.category_list = null;
        target.add_btn = null;
        target.mIvSearch = null;
        target.foodtype_spinner = null;
    }
}
