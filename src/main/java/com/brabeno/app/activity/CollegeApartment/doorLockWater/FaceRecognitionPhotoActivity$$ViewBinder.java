/*
 * Binds the photo activity's view fields by looking up each view id in the given source and
 * casting it to the field's declared type. The unbind method releases all of them again. The
 * activity must call bind after its layout is set, because every lookup is required and fails if
 * the view is absent.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class FaceRecognitionPhotoActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.doorLockWater.FaceRecognitionPhotoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds the view, then casts it with the same id. The quoted field name only appears
   * in the error raised when an id is not in the source. The target's fields are written directly,
   * so they must not be private.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The unqualified R here is io.rong.imkit.R, matching the activity's titleTxt annotation. The
    // other views below use com.brabeno.app.R explicitly.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    // The layout id right_button is stored in the field spelled right_Button, so the id and the
    // field name differ in case.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.li_layout1, "field 'li_layout1'");
    target.li_layout1 = finder.castView(view, com.brabeno.app.R.id.li_layout1, "field 'li_layout1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, com.brabeno.app.R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.li_layout2, "field 'li_layout2'");
    target.li_layout2 = finder.castView(view, com.brabeno.app.R.id.li_layout2, "field 'li_layout2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.imageView2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, com.brabeno.app.R.id.imageView2, "field 'imageView2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.time_tv, "field 'time_tv'");
    target.time_tv = finder.castView(view, com.brabeno.app.R.id.time_tv, "field 'time_tv'");
  }

  /**
   * Nulls the same eight fields that bind assigned, so the target keeps no view references after
   * unbinding. A field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.li_layout1 = null;
    target.imageView = null;
    target.li_layout2 = null;
    target.imageView2 = null;
    target.time_tv = null;
  }
}
