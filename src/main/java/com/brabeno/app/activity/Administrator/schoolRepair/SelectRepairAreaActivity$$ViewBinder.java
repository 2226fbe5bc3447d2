/*
 * Fills the activity's view fields from a layout source and clears them again. bind looks up seven
 * ids in turn, each through findRequiredView and then castView, and stores each result on the
 * target. unbind nulls the same seven fields, so bind must have run before the fields are used.
 * The finder decides how source is searched, so the same steps serve any source ButterKnife passes
 * in.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * Binds every field as a required view, so a missing id in the layout fails at bind time. The
 * unqualified R refers to io.rong.imkit.R; all other ids use com.brabeno.app.R.
 */
public class SelectRepairAreaActivity$$ViewBinder<T extends SelectRepairAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is held only long enough to be cast and
    // stored.
    View view;
    // The label string only feeds the error raised when the id is absent or the view has the wrong
    // type, so it should match the field it describes.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_left, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.btn_left, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, com.brabeno.app.R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
    target.category_list = finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    target.add_btn = finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.mIv_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, com.brabeno.app.R.id.mIv_search, "field 'mIvSearch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
    target.foodtype_spinner = finder.castView(view, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the activity's view references; the fields must not be used again
    // until bind runs.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.category_list = null;
    target.add_btn = null;
    target.mIvSearch = null;
    target.foodtype_spinner = null;
  }
}
