/*
 * Attaches the five views of the face recognition admin screen to the activity's fields. bind
 * looks each id up in the source, fails when a view is missing and casts it to the field's type.
 * The back button, title, right text and the two tappable layouts are then used by the activity's
 * setup and click handling. unbind sets all five fields back to null.
 */
package com.brabeno.app.activity.facerecognition;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * Mixes R classes: titleTxt uses the imported io.rong.imkit R, while the other ids are qualified
 * with com.brabeno.app.R.
 */
public class AdminFaceRecognizeMainActivity$$ViewBinder<T extends AdminFaceRecognizeMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.leftButton = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'"), com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.right_text = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'right_text'"), com.brabeno.app.R.id.right_text, "field 'right_text'");
    target.layout1 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.layout1, "field 'layout1'"), com.brabeno.app.R.id.layout1, "field 'layout1'");
    target.layout2 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.layout2, "field 'layout2'"), com.brabeno.app.R.id.layout2, "field 'layout2'");
  }

  /**
   * Clearing every field drops the activity's references to the views of the layout after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.layout1 = null;
    target.layout2 = null;
  }
}
