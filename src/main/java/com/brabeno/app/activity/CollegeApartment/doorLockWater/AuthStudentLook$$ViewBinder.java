/*
 * Copies views from a layout source into the screen's annotated fields. For each field, bind asks
 * the finder for the view by resource id, with a label used in its error text, and then casts it
 * to the field's type. The order follows the field list. unbind sets the same nine fields back to
 * null so the target drops its view references.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Typed on the activity so that it can write the activity's package-visible view fields directly.
 */
public class AuthStudentLook$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.doorLockWater.AuthStudentLook> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats every view as mandatory: the label passed in names the field the
    // finder reports when it cannot find a view.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
    target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.under_search_layout, "field 'underSearchLayout'");
    // No cast is needed here because underSearchLayout is declared as a plain View.
    target.underSearchLayout = view;
    view = finder.findRequiredView(source, R.id.student_list, "field 'studentList'");
    target.studentList = finder.castView(view, R.id.student_list, "field 'studentList'");
    view = finder.findRequiredView(source, R.id.switch_group, "field 'mSwitchGroup'");
    target.mSwitchGroup = finder.castView(view, R.id.switch_group, "field 'mSwitchGroup'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleName = null;
    target.rightButton = null;
    target.searchEdit = null;
    target.searchLayout = null;
    target.underSearchLayout = null;
    target.studentList = null;
    target.mSwitchGroup = null;
    target.swipeRefreshLayout = null;
  }
}
