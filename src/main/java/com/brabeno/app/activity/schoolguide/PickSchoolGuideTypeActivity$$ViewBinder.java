/*
 * Binds the four views of PickSchoolGuideTypeActivity into its fields by resource id and clears
 * those fields again on unbind.
 */
package com.brabeno.app.activity.schoolguide;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PickSchoolGuideTypeActivity$$ViewBinder<T extends com.brabeno.app.activity.schoolguide.PickSchoolGuideTypeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout that lacks one of these ids fails the bind;
   * castView then assigns the view to the matching field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvLeft, "field 'lvLeft'");
    target.lvLeft = finder.castView(view, R.id.lvLeft, "field 'lvLeft'");
    view = finder.findRequiredView(source, R.id.lvRight, "field 'lvRight'");
    target.lvRight = finder.castView(view, R.id.lvRight, "field 'lvRight'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.tv_right2, "field 'tv_right2'");
    target.tv_right2 = finder.castView(view, R.id.tv_right2, "field 'tv_right2'");
  }

  /**
   * Nulling the fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.lvLeft = null;
    target.lvRight = null;
    target.tv_right = null;
    target.tv_right2 = null;
  }
}
