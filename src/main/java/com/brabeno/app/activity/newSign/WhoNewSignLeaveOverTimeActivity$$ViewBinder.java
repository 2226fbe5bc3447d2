/*
 * Binds the detail screen's views to the fields of WhoNewSignLeaveOverTimeActivity and clears them
 * again. ButterKnife.bind(this) in the activity's onCreate leads to bind, which fills all
 * seventeen fields; unbind sets the same seventeen back to null. Both methods must list the same
 * fields, so any @Bind field added to the activity needs a matching lookup here and a matching
 * clear.
 */
package com.brabeno.app.activity.newSign;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class WhoNewSignLeaveOverTimeActivity$$ViewBinder<T extends com.brabeno.app.activity.newSign.WhoNewSignLeaveOverTimeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup first finds the view in source by id, then casts it to the declared type of the
   * field. findRequiredView fails when the id is absent from the inflated layout, so a layout
   * missing any of these ids breaks bind. The quoted string names the field in that failure
   * message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The title id comes from the io.rong.imkit resource class, not the app's own R, so the layout
    // must contain a view carrying that library's id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_button, "field 'right_Button'");
    target.right_Button = finder.castView(view, R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, R.id.tv_creat_time, "field 'tv_creat_time'");
    target.tv_creat_time = finder.castView(view, R.id.tv_creat_time, "field 'tv_creat_time'");
    view = finder.findRequiredView(source, R.id.tv_leave_time_title, "field 'tv_leave_time_title'");
    target.tv_leave_time_title = finder.castView(view, R.id.tv_leave_time_title, "field 'tv_leave_time_title'");
    view = finder.findRequiredView(source, R.id.tv_leave_time, "field 'tv_leave_time'");
    target.tv_leave_time = finder.castView(view, R.id.tv_leave_time, "field 'tv_leave_time'");
    view = finder.findRequiredView(source, R.id.tv_reason_title, "field 'tv_reason_title'");
    target.tv_reason_title = finder.castView(view, R.id.tv_reason_title, "field 'tv_reason_title'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
    target.tv_reason = finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
    view = finder.findRequiredView(source, R.id.tv_address_title, "field 'tv_address_title'");
    target.tv_address_title = finder.castView(view, R.id.tv_address_title, "field 'tv_address_title'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_timelong_title, "field 'tv_timelong_title'");
    target.tv_timelong_title = finder.castView(view, R.id.tv_timelong_title, "field 'tv_timelong_title'");
    view = finder.findRequiredView(source, R.id.tv_time_long, "field 'tv_time_long'");
    target.tv_time_long = finder.castView(view, R.id.tv_time_long, "field 'tv_time_long'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    target.bottom_layout = finder.castView(view, R.id.bottom_layout, "field 'bottom_layout'");
    view = finder.findRequiredView(source, R.id.tv_unAgree, "field 'tv_unAgree'");
    target.tv_unAgree = finder.castView(view, R.id.tv_unAgree, "field 'tv_unAgree'");
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'tv_agree'");
    target.tv_agree = finder.castView(view, R.id.tv_agree, "field 'tv_agree'");
  }

  /**
   * Drops every view reference held by the target, so the activity no longer holds views after
   * unbinding. Any field missing here would keep its view reachable.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.tv_creat_time = null;
    target.tv_leave_time_title = null;
    target.tv_leave_time = null;
    target.tv_reason_title = null;
    target.tv_reason = null;
    target.tv_address_title = null;
    target.tv_address = null;
    target.tv_timelong_title = null;
    target.tv_time_long = null;
    target.tv_state = null;
    target.listview = null;
    target.bottom_layout = null;
    target.tv_unAgree = null;
    target.tv_agree = null;
  }
}
