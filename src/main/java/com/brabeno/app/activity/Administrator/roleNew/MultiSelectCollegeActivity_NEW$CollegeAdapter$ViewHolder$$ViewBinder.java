/*
 * Binds the five views of one college list row into the row holder's fields, requiring each id in
 * the layout and casting each view to the field's declared type; unbind sets all five back to
 * null.
 */
package com.brabeno.app.activity.Administrator.roleNew;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class MultiSelectCollegeActivity_NEW$CollegeAdapter$ViewHolder$$ViewBinder<T extends MultiSelectCollegeActivity_NEW.CollegeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The text passed with each lookup names the field in the exception thrown when the view is
    // absent or of the wrong type.
    view = finder.findRequiredView(source, R.id.collegelist_item_image, "field 'collegelistItemImage'");
    target.collegelistItemImage = finder.castView(view, R.id.collegelist_item_image, "field 'collegelistItemImage'");
    view = finder.findRequiredView(source, R.id.collegelist_item_name, "field 'collegelistItemName'");
    target.collegelistItemName = finder.castView(view, R.id.collegelist_item_name, "field 'collegelistItemName'");
    view = finder.findRequiredView(source, R.id.is985, "field 'is985'");
    target.is985 = finder.castView(view, R.id.is985, "field 'is985'");
    view = finder.findRequiredView(source, R.id.is211, "field 'is211'");
    target.is211 = finder.castView(view, R.id.is211, "field 'is211'");
    view = finder.findRequiredView(source, R.id.child_check_box, "field 'childCheckBox'");
    target.childCheckBox = finder.castView(view, R.id.child_check_box, "field 'childCheckBox'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row views.
    target.collegelistItemImage = null;
    target.collegelistItemName = null;
    target.is985 = null;
    target.is211 = null;
    target.childCheckBox = null;
  }
}
