/*
 * Wires the approve-select-room screen's views to its fields and click handler, for ButterKnife to
 * call when the activity binds. bind() looks up each required view in the source, casts it to the
 * field's type and stores it on the target. The left button and the right text also get a listener
 * that forwards to target.onClick. unbind() clears the eleven view fields so the target holds no
 * views after it; the listeners stay on the views.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class ApproveSelectRoomActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveSelectRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that also gets a click listener: it holds the found view across the
    // cast and the setOnClickListener call.
    View view;
    // Binding fails unless the inflated layout holds a view with this id.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    // castView fails with the given description if the found view is not of the field's type.
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener drops a second click made before the first has been handled, then
    // passes the clicked view to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // R here is io.rong.imkit.R from the import, which matches the activity's @Bind. Most other
    // fields name com.brabeno.app.R explicitly.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.txtTitleLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'"), com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    // The same view variable now moves to the right text; its listener is a separate instance that
    // forwards to onClick in the same way.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.waitApproveList = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.wait_approve_List, "field 'waitApproveList'"), com.brabeno.app.R.id.wait_approve_List, "field 'waitApproveList'");
    target.overList = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.over_list, "field 'overList'"), com.brabeno.app.R.id.over_list, "field 'overList'");
    target.tabHost = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tabHost, "field 'tabHost'"), com.brabeno.app.R.id.tabHost, "field 'tabHost'");
    target.waitSearchEdit = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.wait_search_edit, "field 'waitSearchEdit'"), com.brabeno.app.R.id.wait_search_edit, "field 'waitSearchEdit'");
    target.waitSearchLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.wait_search_layout, "field 'waitSearchLayout'"), com.brabeno.app.R.id.wait_search_layout, "field 'waitSearchLayout'");
    target.overSearchEdit = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.over_search_edit, "field 'overSearchEdit'"), com.brabeno.app.R.id.over_search_edit, "field 'overSearchEdit'");
    target.overSearchLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.over_search_layout, "field 'overSearchLayout'"), com.brabeno.app.R.id.over_search_layout, "field 'overSearchLayout'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind() is set back to null here, so a new field must be added to both
    // methods.
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.rightText = null;
    target.waitApproveList = null;
    target.overList = null;
    target.tabHost = null;
    target.waitSearchEdit = null;
    target.waitSearchLayout = null;
    target.overSearchEdit = null;
    target.overSearchLayout = null;
  }
}
