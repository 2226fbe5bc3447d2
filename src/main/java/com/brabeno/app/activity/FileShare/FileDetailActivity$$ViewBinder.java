/*
 * Copies the views of the inflated detail layout into the matching fields of a FileDetailActivity
 * and clears them again. bind looks each id up in source with findRequiredView, casts the result
 * to the field's declared type with castView, and assigns it; unbind sets the same seventeen
 * fields back to null. bind has to run after the layout is set, which the activity does by calling
 * ButterKnife.bind(this) right after setContentView.
 */
package com.brabeno.app.activity.FileShare;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.ProgressButton;

import io.rong.imkit.R;

/**
 * The type bound on T lets the same binder fill any subclass of FileDetailActivity, since it only
 * touches fields declared there.
 */
public class FileDetailActivity$$ViewBinder<T extends FileDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is consumed by the castView call that
    // follows it before the next lookup overwrites it.
    View view;
    // findRequiredView throws if a view is absent.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // titleTxt resolves through the imported io.rong.imkit.R, while most other fields use
    // com.brabeno.app.R. Both must yield the same id in the merged resources.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    // Like leftButton and titleTxt, right_text is looked up through the imported io.rong.imkit.R
    // rather than the fully qualified application R.
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, com.brabeno.app.R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_name3, "field 'll_name3'");
    target.ll_name3 = finder.castView(view, com.brabeno.app.R.id.ll_name3, "field 'll_name3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_menu, "field 'et_menu'");
    target.et_menu = finder.castView(view, com.brabeno.app.R.id.et_menu, "field 'et_menu'");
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
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_size_count, "field 'et_size_count'");
    target.et_size_count = finder.castView(view, com.brabeno.app.R.id.et_size_count, "field 'et_size_count'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, com.brabeno.app.R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, com.brabeno.app.R.id.et_money, "field 'et_money'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_my_account, "field 'et_my_account'");
    target.et_my_account = finder.castView(view, com.brabeno.app.R.id.et_my_account, "field 'et_my_account'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.down_load_count, "field 'down_load_count'");
    target.down_load_count = finder.castView(view, com.brabeno.app.R.id.down_load_count, "field 'down_load_count'");
    // The field is tv_download but the view id is anim_btn; the description string names the
    // field, so a missing view is reported as field 'tv_download'.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.anim_btn, "field 'tv_download'");
    // castView yields the field's type, here ProgressButton, so the view with id anim_btn must be
    // that widget in the layout.
    target.tv_download = finder.castView(view, com.brabeno.app.R.id.anim_btn, "field 'tv_download'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls the same fields bind set, so the activity stops holding the views and any later
    // use of them sees null.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_title = null;
    target.ll_name3 = null;
    target.et_menu = null;
    target.et_type = null;
    target.ll_name31 = null;
    target.et_file_name = null;
    target.et_key_words = null;
    target.et_page_count = null;
    target.et_size_count = null;
    target.et_content = null;
    target.et_money = null;
    target.et_my_account = null;
    target.down_load_count = null;
    target.tv_download = null;
  }
}
