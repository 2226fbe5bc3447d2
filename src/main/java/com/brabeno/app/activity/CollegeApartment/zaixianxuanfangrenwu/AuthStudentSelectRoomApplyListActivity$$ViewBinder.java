/*
 * Generated ButterKnife binder that fills the activity's five view fields. bind looks each id up
 * in source, casts the found view to the field's type and assigns it. unbind sets the same five
 * fields back to null. The ButterKnife.bind(this) call in the activity's onCreate is what runs
 * bind.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class AuthStudentSelectRoomApplyListActivity$$ViewBinder<T extends AuthStudentSelectRoomApplyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the layout lacks the id, so
    // every id here must exist in the content view set before binding.
    target.leftButton = finder.castView((View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'"), R.id.leftButton, "field 'leftButton'");
    // R in this file is the imkit library's R, so titleTxt uses that library's id. The other
    // fields below name the app's R in full.
    target.titleTxt = finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.titleBottom = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'"), com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    target.listView = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.list_view, "field 'listView'"), com.brabeno.app.R.id.list_view, "field 'listView'");
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.recycler_view, "field 'recyclerView'"), com.brabeno.app.R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be collected once the target no longer uses them.
    // bind must run again before these fields are read.
    target.leftButton = null;
    target.titleTxt = null;
    target.titleBottom = null;
    target.listView = null;
    target.recyclerView = null;
  }
}
