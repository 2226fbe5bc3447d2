/*
 * Connects the views of the add-file screen to the matching fields of an AddFileActivity, looking
 * each one up by resource id in bind and clearing all fifteen in unbind. The activity calls
 * ButterKnife.bind after setContentView, and ButterKnife then runs this binder's bind with the
 * activity as both target and source, so every id must exist in the layout already set. The string
 * passed with each id names the field, so an error for a missing view says which field could not
 * be filled.
 */
package com.brabeno.app.activity.FileShare;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class AddFileActivity$$ViewBinder<T extends AddFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local view is reused for every lookup. Each castView turns the found view into the
    // declared type of the field it fills, so a layout view of the wrong class fails here during
    // binding rather than later when the activity uses the field.
    View view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    // This id comes from io.rong.imkit.R, as in the activity's @Bind. The other ids come from
    // com.brabeno.app.R, so the two must stay in step.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, com.brabeno.app.R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, com.brabeno.app.R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_name30, "field 'll_name30'");
    target.ll_name30 = finder.castView(view, com.brabeno.app.R.id.ll_name30, "field 'll_name30'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_menu, "field 'et_menu'");
    target.et_menu = finder.castView(view, com.brabeno.app.R.id.et_menu, "field 'et_menu'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_name3, "field 'll_name3'");
    target.ll_name3 = finder.castView(view, com.brabeno.app.R.id.ll_name3, "field 'll_name3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_type, "field 'et_type'");
    target.et_type = finder.castView(view, com.brabeno.app.R.id.et_type, "field 'et_type'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_name31, "field 'll_name31'");
    target.ll_name31 = finder.castView(view, com.brabeno.app.R.id.ll_name31, "field 'll_name31'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_file_name, "field 'et_file_name'");
    target.et_file_name = finder.castView(view, com.brabeno.app.R.id.et_file_name, "field 'et_file_name'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_key_words, "field 'et_key_words'");
    target.et_key_words = finder.castView(view, com.brabeno.app.R.id.et_key_words, "field 'et_key_words'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_page_count, "field 'et_page_count'");
    target.et_page_count = finder.castView(view, com.brabeno.app.R.id.et_page_count, "field 'et_page_count'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, com.brabeno.app.R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, com.brabeno.app.R.id.et_money, "field 'et_money'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_my_account, "field 'et_my_account'");
    target.et_my_account = finder.castView(view, com.brabeno.app.R.id.et_my_account, "field 'et_my_account'");
  }

  /**
   * Sets each field filled in bind back to null, so the activity keeps no view references after
   * unbinding. Any code in the activity that reads these fields after this call sees null.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_title = null;
    target.ll_name30 = null;
    target.et_menu = null;
    target.ll_name3 = null;
    target.et_type = null;
    target.ll_name31 = null;
    target.et_file_name = null;
    target.et_key_words = null;
    target.et_page_count = null;
    target.et_content = null;
    target.et_money = null;
    target.et_my_account = null;
  }
}
