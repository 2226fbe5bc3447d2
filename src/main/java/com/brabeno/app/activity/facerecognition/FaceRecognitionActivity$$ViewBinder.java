/*
 * Fills the six view fields of a FaceRecognitionActivity from its inflated layout and clears them
 * again. bind looks up each view by id through the finder and casts it to the field's type, and
 * unbind nulls the same fields. The ids come from two R classes: some from io.rong.imkit.R and
 * others from com.brabeno.app.R.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class FaceRecognitionActivity$$ViewBinder<T extends com.brabeno.app.activity.facerecognition.FaceRecognitionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds a view that must exist and then casts it to the field's type. The
    // quoted field description is what the finder reports when the id is missing or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, R.id.image_iv, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_iv, "field 'imageView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.take_face, "field 'take_face'");
    target.take_face = finder.castView(view, com.brabeno.app.R.id.take_face, "field 'take_face'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.take_photo, "field 'take_photo'");
    target.take_photo = finder.castView(view, com.brabeno.app.R.id.take_photo, "field 'take_photo'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views. After unbind the fields
    // must not be used until bind runs again.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.imageView = null;
    target.take_face = null;
    target.take_photo = null;
  }
}
