/*
 * Connects the views of AddWorkFlowActivity's layout to its fields and releases them again. bind
 * goes through the fifteen view fields in turn and gives each one the view found under its id in
 * source. The first three ids come from the io.rong.imkit resource class and the rest from the
 * app's own resource class. unbind clears the same fields so the activity no longer holds its
 * views.
 */
package com.brabeno.app.activity.workflow;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.view.NoScrollListView;

import io.rong.imkit.R;

public class AddWorkFlowActivity$$ViewBinder<T extends AddWorkFlowActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls does the same thing. findRequiredView fails with the quoted field
   * description if the id is not in source, and castView converts the view to the field's declared
   * type. Because the lookups run in order, a missing or mistyped view stops binding at that
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    // From here on the ids come from com.brabeno.app.R, not the imported io.rong.imkit.R, so these
    // views must exist in the app's own layout.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, com.brabeno.app.R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_menu, "field 'et_menu'");
    target.et_menu = finder.castView(view, com.brabeno.app.R.id.et_menu, "field 'et_menu'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.share_cb, "field 'share_cb'");
    target.share_cb = finder.castView(view, com.brabeno.app.R.id.share_cb, "field 'share_cb'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.sort_cb, "field 'sort_cb'");
    target.sort_cb = finder.castView(view, com.brabeno.app.R.id.sort_cb, "field 'sort_cb'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.random_cb, "field 'random_cb'");
    target.random_cb = finder.castView(view, com.brabeno.app.R.id.random_cb, "field 'random_cb'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_type_desc, "field 'et_type_desc'");
    target.et_type_desc = finder.castView(view, com.brabeno.app.R.id.et_type_desc, "field 'et_type_desc'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.item_cb, "field 'item_cb'");
    target.item_cb = finder.castView(view, com.brabeno.app.R.id.item_cb, "field 'item_cb'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_reciver_usr, "field 'et_reciver_usr'");
    target.et_reciver_usr = finder.castView(view, com.brabeno.app.R.id.et_reciver_usr, "field 'et_reciver_usr'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_file_name, "field 'et_file_name'");
    target.et_file_name = finder.castView(view, com.brabeno.app.R.id.et_file_name, "field 'et_file_name'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.file_list, "field 'file_list'");
    target.file_list = finder.castView(view, com.brabeno.app.R.id.file_list, "field 'file_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, com.brabeno.app.R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.send_tv, "field 'send_tv'");
    target.send_tv = finder.castView(view, com.brabeno.app.R.id.send_tv, "field 'send_tv'");
  }

  /**
   * Sets every field that bind assigned back to null, the same fifteen in the same order. Any
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_title = null;
    target.et_menu = null;
    target.share_cb = null;
    target.sort_cb = null;
    target.random_cb = null;
    target.et_type_desc = null;
    target.item_cb = null;
    target.et_reciver_usr = null;
    target.et_file_name = null;
    target.file_list = null;
    target.et_content = null;
    target.send_tv = null;
  }
}
