/*
 * Binds and releases the five view fields of SearchRoomMemberActivity. bind looks up each id under
 * the source, fails if the view is absent, casts it to the field's declared type and stores it on
 * the target. unbind nulls the same five fields, so bind must run before any of them is read.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class SearchRoomMemberActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.handDistributeRoom.SearchRoomMemberActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call names its field in the message it gives when the view is missing,
   * and castView checks that the found view fits the field's type, so a layout without one of
   * these ids fails at bind time rather than later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The id is kept exactly as the @Bind on leftButton, so both must change together.
    target.leftButton = finder.castView((View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'"), R.id.leftButton, "field 'leftButton'");
    // R here is io.rong.imkit.R, matching the @Bind on titleTxt; the other ids below are qualified
    // with com.brabeno.app.R.
    target.titleTxt = finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.btnAdd = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.btn_add, "field 'btnAdd'"), com.brabeno.app.R.id.btn_add, "field 'btnAdd'");
    target.searchEt = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.search_et, "field 'searchEt'"), com.brabeno.app.R.id.search_et, "field 'searchEt'");
    target.searchList = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.search_list, "field 'searchList'"), com.brabeno.app.R.id.search_list, "field 'searchList'");
  }

  /**
   * Nulls exactly the fields bind set, so the target no longer holds any view reference once this
   * runs.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.btnAdd = null;
    target.searchEt = null;
    target.searchList = null;
  }
}
