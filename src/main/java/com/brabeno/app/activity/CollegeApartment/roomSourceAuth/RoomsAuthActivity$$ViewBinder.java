/*
 * Binds four views of a RoomsAuthActivity to its fields by looking each one up by id, and routes
 * clicks on two of them to the activity's onClick. unbind clears the same four fields, so the
 * activity no longer holds the views afterwards.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class RoomsAuthActivity$$ViewBinder<T extends RoomsAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The debouncing listener forwards the click to target.onClick, where the clicked view's id
    // decides what happens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_search, "field 'rightSearch' and method 'onClick'");
    target.rightSearch = finder.castView(view, R.id.right_search, "field 'rightSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rooms_auth_lv, "field 'roomsAuthLv'");
    target.roomsAuthLv = finder.castView(view, R.id.rooms_auth_lv, "field 'roomsAuthLv'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is nulled here, so code that runs after unbinding sees null
    // rather than a detached view.
    target.leftButton = null;
    target.titleTxt = null;
    target.rightSearch = null;
    target.roomsAuthLv = null;
  }
}
