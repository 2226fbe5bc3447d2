/*
 * Connects the result screen's six view fields to views in an inflated layout. bind looks up each
 * view by id and casts it to the field's type. unbind sets the same six fields back to null, so
 * the screen holds no view references after unbinding.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class FaceRecognizeResultActivity$$ViewBinder<T extends FaceRecognizeResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a view absent from the layout fails the whole bind; the quoted
   * field name only labels that failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = (ImageButton) finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, R.id.image_iv, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.image_iv, "field 'imageView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.loading_iv, "field 'loading_iv'");
    target.loading_iv = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.loading_iv, "field 'loading_iv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.loading, "field 'loading'");
    target.loading = (ImageView) finder.castView(view, com.brabeno.app.R.id.loading, "field 'loading'");
  }

  /**
   * Clears exactly the fields that bind filled, so the target must not touch these views
   * afterward.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.imageView = null;
    target.loading_iv = null;
    target.loading = null;
  }
}
