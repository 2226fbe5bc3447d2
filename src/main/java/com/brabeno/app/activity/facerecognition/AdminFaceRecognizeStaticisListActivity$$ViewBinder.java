/*
 * Binds the five title and list views of AdminFaceRecognizeStaticisListActivity from a source
 * hierarchy, and clears them again. bind looks each id up as required, so a layout missing one
 * fails at bind time with the quoted field name in the message. It then casts the view to the
 * field's type. unbind nulls the same fields so the activity no longer holds the views.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class AdminFaceRecognizeStaticisListActivity$$ViewBinder<T extends com.brabeno.app.activity.facerecognition.AdminFaceRecognizeStaticisListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = (TextView) finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (XSwipeMenuListView) finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Sets every field bound above back to null, so a later use of these fields throws
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tv_title2 = null;
    target.right_text = null;
    target.listView = null;
  }
}
