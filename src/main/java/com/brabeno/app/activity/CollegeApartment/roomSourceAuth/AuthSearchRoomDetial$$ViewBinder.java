/*
 * Connects an AuthSearchRoomDetial activity's four view fields to views in its layout: bind looks
 * up each id in the source and casts the found view into its field, and unbind sets the same four
 * fields back to null. ButterKnife.bind in the activity's onCreate runs bind, so the fields are
 * usable only after that call.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

// Generated code from Butter Knife. Do not modify!
public class AuthSearchRoomDetial$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.roomSourceAuth.AuthSearchRoomDetial> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument names the field in the error raised if this id is not found in the
    // source view tree.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // R here is the imported io.rong.imkit.R, so titleTxt uses that library's id. The other views
    // below use com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    target.titleBottom = finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.brabeno.app.R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.titleBottom = null;
    target.recyclerView = null;
  }
}
