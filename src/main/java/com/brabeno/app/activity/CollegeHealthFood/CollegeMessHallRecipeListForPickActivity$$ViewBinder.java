/*
 * Binds the recipe-picking screen's header, column-title, list, button, search-field and spinner
 * views into the activity's fields, and clears them again. bind resolves each id against source
 * and stores the cast view in the matching field, while unbind sets the same fields back to null,
 * so the activity must not touch them after unbinding.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class CollegeMessHallRecipeListForPickActivity$$ViewBinder<T extends CollegeMessHallRecipeListForPickActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks the id up under source and then casts the found view to the field's
   * declared type. findRequiredView fails if the layout lacks the id, and the quoted field name is
   * used in its error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.ele1_tv, "field 'ele1_tv'");
    target.ele1_tv = finder.castView(view, R.id.ele1_tv, "field 'ele1_tv'");
    view = finder.findRequiredView(source, R.id.ele2_tv, "field 'ele2_tv'");
    target.ele2_tv = finder.castView(view, R.id.ele2_tv, "field 'ele2_tv'");
    view = finder.findRequiredView(source, R.id.ele3_tv, "field 'ele3_tv'");
    target.ele3_tv = finder.castView(view, R.id.ele3_tv, "field 'ele3_tv'");
    view = finder.findRequiredView(source, R.id.ele4_tv, "field 'ele4_tv'");
    target.ele4_tv = finder.castView(view, R.id.ele4_tv, "field 'ele4_tv'");
    view = finder.findRequiredView(source, R.id.ele5_tv, "field 'ele5_tv'");
    target.ele5_tv = finder.castView(view, R.id.ele5_tv, "field 'ele5_tv'");
    view = finder.findRequiredView(source, R.id.ele6_tv, "field 'ele6_tv'");
    target.ele6_tv = finder.castView(view, R.id.ele6_tv, "field 'ele6_tv'");
    view = finder.findRequiredView(source, R.id.category_list, "field 'category_list'");
    target.category_list = finder.castView(view, R.id.category_list, "field 'category_list'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'add_btn'");
    target.add_btn = finder.castView(view, R.id.add_btn, "field 'add_btn'");
    view = finder.findRequiredView(source, R.id.mIvSearch, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, R.id.mIvSearch, "field 'mIvSearch'");
    view = finder.findRequiredView(source, R.id.foodtype_spinner, "field 'foodtype_spinner'");
    target.foodtype_spinner = finder.castView(view, R.id.foodtype_spinner, "field 'foodtype_spinner'");
  }

  /**
   * Nulls the same fields that bind filled, so the activity does not keep references to views
   * after unbinding. Reading any of them afterwards gives null.
   */
  @Override public void unbind(T target) {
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
