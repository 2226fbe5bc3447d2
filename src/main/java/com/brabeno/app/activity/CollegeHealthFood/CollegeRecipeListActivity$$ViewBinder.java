/*
 * Connects the fields of a CollegeRecipeListActivity to the views of its inflated layout and later
 * clears them again. bind looks up each view by id in the given source, casts it to the field's
 * type and stores it on the target. unbind sets every field it bound back to null. bind has to run
 * before the activity reads any of these fields, and unbind must not run before the activity stops
 * using them.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * The type bound T lets each castView call return the declared type of the target field, so the
 * fields are assigned with no explicit casts.
 */
public class CollegeRecipeListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeHealthFood.CollegeRecipeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the source has no view with this id. The quoted text names the
    // field in that error. leftButton uses an id from the imported io.rong.imkit R class, so the
    // layout must contain a view with that id.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // This id comes from the R class imported above, not com.brabeno.app.R, so it must resolve to
    // the layout's titleTxt id.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    // From here on, every id comes from com.brabeno.app.R. Each lookup is still required, so all
    // of these ids must exist in the layout that is passed in.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.sort_btn, "field 'sort_btn'");
    target.sort_btn = finder.castView(view, com.brabeno.app.R.id.sort_btn, "field 'sort_btn'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.show_sort_tv, "field 'show_sort_tv'");
    target.show_sort_tv = finder.castView(view, com.brabeno.app.R.id.show_sort_tv, "field 'show_sort_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele1_tv, "field 'ele1_tv'");
    target.ele1_tv = finder.castView(view, com.brabeno.app.R.id.ele1_tv, "field 'ele1_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele2_tv, "field 'ele2_tv'");
    target.ele2_tv = finder.castView(view, com.brabeno.app.R.id.ele2_tv, "field 'ele2_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele3_tv, "field 'ele3_tv'");
    target.ele3_tv = finder.castView(view, com.brabeno.app.R.id.ele3_tv, "field 'ele3_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele4_tv, "field 'ele4_tv'");
    target.ele4_tv = finder.castView(view, com.brabeno.app.R.id.ele4_tv, "field 'ele4_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele5_tv, "field 'ele5_tv'");
    target.ele5_tv = finder.castView(view, com.brabeno.app.R.id.ele5_tv, "field 'ele5_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele6_tv, "field 'ele6_tv'");
    target.ele6_tv = finder.castView(view, com.brabeno.app.R.id.ele6_tv, "field 'ele6_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
    target.category_list = finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    target.add_btn = finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.mIvSearch, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, com.brabeno.app.R.id.mIvSearch, "field 'mIvSearch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
    target.foodtype_spinner = finder.castView(view, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, so the activity keeps no references to the views
    // after unbind.
    target.leftButton = null;
    target.titleTxt = null;
    target.sort_btn = null;
    target.show_sort_tv = null;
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
