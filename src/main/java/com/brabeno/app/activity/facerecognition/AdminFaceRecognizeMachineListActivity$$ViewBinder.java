/*
 * Attaches the five views of the recognition-machine list screen to the activity's fields. bind
 * finds each id in the source, fails if a view is missing and casts it to the field's type. unbind
 * sets every field back to null.
 */
package com.brabeno.app.activity.facerecognition;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class AdminFaceRecognizeMachineListActivity$$ViewBinder<T extends AdminFaceRecognizeMachineListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.leftButton = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'"), com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    // titleTxt is looked up with the imported io.rong.imkit R, while the other four ids are
    // written out with com.brabeno.app.R, matching the annotations on the activity.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.tv_title2 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_title2, "field 'tv_title2'"), com.brabeno.app.R.id.tv_title2, "field 'tv_title2'");
    target.right_text = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'right_text'"), com.brabeno.app.R.id.right_text, "field 'right_text'");
    target.listView = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.listView, "field 'listView'"), com.brabeno.app.R.id.listView, "field 'listView'");
  }

  /**
   * Clearing the fields drops the activity's references to the views of the layout once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tv_title2 = null;
    target.right_text = null;
    target.listView = null;
  }
}
