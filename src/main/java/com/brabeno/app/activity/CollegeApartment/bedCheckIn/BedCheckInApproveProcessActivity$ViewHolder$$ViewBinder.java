/*
 * Wires the twelve view fields of BedCheckInApproveProcessActivity.ViewHolder to the views of an
 * inflated row, and releases them again. bind looks up each view by its resource ID in source and
 * casts it to the type of its field. unbind sets the same twelve fields back to null, so the
 * holder no longer references the views.
 */
package com.brabeno.app.activity.CollegeApartment.bedCheckIn;

import android.view.View;

import com.brabeno.app.R;

public class BedCheckInApproveProcessActivity$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.bedCheckIn.BedCheckInApproveProcessActivity.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails with an error naming the field when the ID
   * is not in source, and castView fails when the view is not of the field's declared type. A
   * layout change therefore shows up at bind time, not as a null field later.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it only holds a view between the find and the cast.
    View view;
    view = finder.findRequiredView(source, R.id.item_sort, "field 'itemSort'");
    target.itemSort = finder.castView(view, R.id.item_sort, "field 'itemSort'");
    view = finder.findRequiredView(source, R.id.item_tag_img, "field 'itemTagImg'");
    target.itemTagImg = finder.castView(view, R.id.item_tag_img, "field 'itemTagImg'");
    view = finder.findRequiredView(source, R.id.item_process_tag_img, "field 'itemProcessTagImg'");
    target.itemProcessTagImg = finder.castView(view, R.id.item_process_tag_img, "field 'itemProcessTagImg'");
    view = finder.findRequiredView(source, R.id.item_select_user_img, "field 'itemSelectUserImg'");
    target.itemSelectUserImg = finder.castView(view, R.id.item_select_user_img, "field 'itemSelectUserImg'");
    view = finder.findRequiredView(source, R.id.item_select_user_name, "field 'itemSelectUserName'");
    target.itemSelectUserName = finder.castView(view, R.id.item_select_user_name, "field 'itemSelectUserName'");
    view = finder.findRequiredView(source, R.id.item_select_user_sex, "field 'itemSelectUserSex'");
    target.itemSelectUserSex = finder.castView(view, R.id.item_select_user_sex, "field 'itemSelectUserSex'");
    view = finder.findRequiredView(source, R.id.item_select_user_phone, "field 'itemSelectUserPhone'");
    target.itemSelectUserPhone = finder.castView(view, R.id.item_select_user_phone, "field 'itemSelectUserPhone'");
    view = finder.findRequiredView(source, R.id.item_select_user_where, "field 'itemSelectUserWhere'");
    target.itemSelectUserWhere = finder.castView(view, R.id.item_select_user_where, "field 'itemSelectUserWhere'");
    view = finder.findRequiredView(source, R.id.item_select_layout, "field 'itemSelectLayout'");
    target.itemSelectLayout = finder.castView(view, R.id.item_select_layout, "field 'itemSelectLayout'");
    view = finder.findRequiredView(source, R.id.item_tag_name, "field 'itemTagName'");
    target.itemTagName = finder.castView(view, R.id.item_tag_name, "field 'itemTagName'");
    view = finder.findRequiredView(source, R.id.item_left_arrow, "field 'itemLeftArrow'");
    target.itemLeftArrow = finder.castView(view, R.id.item_left_arrow, "field 'itemLeftArrow'");
    view = finder.findRequiredView(source, R.id.item_can_plan, "field 'itemCanPlan'");
    target.itemCanPlan = finder.castView(view, R.id.item_can_plan, "field 'itemCanPlan'");
  }

  /**
   * Must clear every field that bind sets; a field added there but not here would keep its view
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.itemSort = null;
    target.itemTagImg = null;
    target.itemProcessTagImg = null;
    target.itemSelectUserImg = null;
    target.itemSelectUserName = null;
    target.itemSelectUserSex = null;
    target.itemSelectUserPhone = null;
    target.itemSelectUserWhere = null;
    target.itemSelectLayout = null;
    target.itemTagName = null;
    target.itemLeftArrow = null;
    target.itemCanPlan = null;
  }
}
