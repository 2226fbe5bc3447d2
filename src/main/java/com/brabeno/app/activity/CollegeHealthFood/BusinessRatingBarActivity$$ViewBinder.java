/*
 * Fills the seven view fields of a BusinessRatingBarActivity from the layout, and clears them
 * again on unbind. Each lookup is a required one, so binding stops with the given field
 * description when the source has no view with that id.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class BusinessRatingBarActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeHealthFood.BusinessRatingBarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.save1, "field 'save1'");
    target.save1 = finder.castView(view, com.brabeno.app.R.id.save1, "field 'save1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, com.brabeno.app.R.id.listview1, "field 'listview1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.save2, "field 'save2'");
    target.save2 = finder.castView(view, com.brabeno.app.R.id.save2, "field 'save2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview2, "field 'listview2'");
    target.listview2 = finder.castView(view, com.brabeno.app.R.id.listview2, "field 'listview2'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.save1 = null;
    target.listview1 = null;
    target.save2 = null;
    target.listview2 = null;
  }
}
