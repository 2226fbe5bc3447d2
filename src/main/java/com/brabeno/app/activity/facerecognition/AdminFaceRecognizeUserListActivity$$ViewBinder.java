/*
 * Connects the face-recognition user list screen to its layout. bind finds each required view in
 * the source by resource id, casts it to the type of the matching field and stores it on the
 * activity. unbind sets the same ten fields back to null. ButterKnife reaches this binder when the
 * activity calls ButterKnife.bind in onCreate, so every field below is null until then.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class AdminFaceRecognizeUserListActivity$$ViewBinder<T extends AdminFaceRecognizeUserListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from the inflated layout, and the quoted field
   * name is used in that error. The cast takes its target type from the field being assigned, so a
   * layout widget of another type fails at bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.leftButton = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'"), com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    // Here the unqualified R resolves to io.rong.imkit.R through the import, so the layout must
    // contain that library's titleTxt id.
    target.titleTxt = finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.tv_title2 = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_title2, "field 'tv_title2'"), com.brabeno.app.R.id.tv_title2, "field 'tv_title2'");
    target.right_text = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'right_text'"), com.brabeno.app.R.id.right_text, "field 'right_text'");
    target.tv_machine_num = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_machine_num, "field 'tv_machine_num'"), com.brabeno.app.R.id.tv_machine_num, "field 'tv_machine_num'");
    target.tv_machine_ip = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_machine_ip, "field 'tv_machine_ip'"), com.brabeno.app.R.id.tv_machine_ip, "field 'tv_machine_ip'");
    target.searchEdit = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.searchEdit, "field 'searchEdit'"), com.brabeno.app.R.id.searchEdit, "field 'searchEdit'");
    target.listView = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.listView, "field 'listView'"), com.brabeno.app.R.id.listView, "field 'listView'");
    target.tv_delete = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_delete, "field 'tv_delete'"), com.brabeno.app.R.id.tv_delete, "field 'tv_delete'");
    target.tv_add = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_add, "field 'tv_add'"), com.brabeno.app.R.id.tv_add, "field 'tv_add'");
  }

  /**
   * Clears exactly the fields bind set. After this, any code touching them on the target sees
   * null.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tv_title2 = null;
    target.right_text = null;
    target.tv_machine_num = null;
    target.tv_machine_ip = null;
    target.searchEdit = null;
    target.listView = null;
    target.tv_delete = null;
    target.tv_add = null;
  }
}
