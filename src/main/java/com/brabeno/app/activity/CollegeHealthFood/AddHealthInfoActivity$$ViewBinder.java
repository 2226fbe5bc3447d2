/*
 * Binds the six views that AddHealthInfoActivity declares with @Bind, using ButterKnife's Finder.
 * bind looks each view up by id and casts it to the field's type, and unbind clears the same six
 * fields.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class AddHealthInfoActivity$$ViewBinder<T extends AddHealthInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception if the id is absent. The quoted description names
    // the field in that error. castView then converts the view to the declared field type.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_or_edit_left, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.add_or_edit_left, "field 'leftButton'");
    // This R is io.rong.imkit.R, which supplies the titleTxt id. All the other ids are spelled out
    // as com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_or_edit_right, "field 'right_text'");
    target.right_text = finder.castView(view, com.brabeno.app.R.id.add_or_edit_right, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.time_layout, "field 'time_layout'");
    target.time_layout = finder.castView(view, com.brabeno.app.R.id.time_layout, "field 'time_layout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.time_tv, "field 'time_tv'");
    target.time_tv = finder.castView(view, com.brabeno.app.R.id.time_tv, "field 'time_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.health_info_list, "field 'listView_wrapScrollView'");
    target.listView_wrapScrollView = finder.castView(view, com.brabeno.app.R.id.health_info_list, "field 'listView_wrapScrollView'");
  }

  @Override public void unbind(T target) {
    // Nulling every bound field releases the views. The order mirrors bind, and a new bound field
    // has to be added in both methods.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.time_layout = null;
    target.time_tv = null;
    target.listView_wrapScrollView = null;
  }
}
