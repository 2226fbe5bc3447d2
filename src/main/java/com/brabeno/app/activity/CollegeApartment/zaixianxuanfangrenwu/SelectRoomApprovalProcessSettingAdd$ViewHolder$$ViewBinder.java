/*
 * Fills the process list row holder's fields from one inflated row view, so the activity's list
 * adapter can reach every row widget without repeated lookups. The holder's constructor runs bind
 * on a freshly inflated row, and the adapter keeps the holder as that row's tag. unbind sets every
 * field back to null.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SelectRoomApprovalProcessSettingAdd$ViewHolder$$ViewBinder<T extends SelectRoomApprovalProcessSettingAdd.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All eleven views are required: a row layout lacking any of these ids makes the lookup throw.
    // Each lookup is independent, so their order does not matter.
    view = finder.findRequiredView(source, R.id.item_sort, "field 'itemSort'");
    target.itemSort = (TextView) finder.castView(view, R.id.item_sort, "field 'itemSort'");
    view = finder.findRequiredView(source, R.id.item_tag_img, "field 'itemTagImg'");
    target.itemTagImg = (ImageView) finder.castView(view, R.id.item_tag_img, "field 'itemTagImg'");
    // This is the image the adapter shows only on approval rows and hides on the start and end
    // rows.
    view = finder.findRequiredView(source, R.id.item_process_tag_img, "field 'itemProcessTagImg'");
    target.itemProcessTagImg = (ImageView) finder.castView(view, R.id.item_process_tag_img, "field 'itemProcessTagImg'");
    view = finder.findRequiredView(source, R.id.item_select_user_img, "field 'itemSelectUserImg'");
    target.itemSelectUserImg = (ImageView) finder.castView(view, R.id.item_select_user_img, "field 'itemSelectUserImg'");
    view = finder.findRequiredView(source, R.id.item_select_user_name, "field 'itemSelectUserName'");
    target.itemSelectUserName = (TextView) finder.castView(view, R.id.item_select_user_name, "field 'itemSelectUserName'");
    view = finder.findRequiredView(source, R.id.item_select_user_sex, "field 'itemSelectUserSex'");
    target.itemSelectUserSex = (TextView) finder.castView(view, R.id.item_select_user_sex, "field 'itemSelectUserSex'");
    view = finder.findRequiredView(source, R.id.item_select_user_phone, "field 'itemSelectUserPhone'");
    target.itemSelectUserPhone = (TextView) finder.castView(view, R.id.item_select_user_phone, "field 'itemSelectUserPhone'");
    view = finder.findRequiredView(source, R.id.item_select_user_where, "field 'itemSelectUserWhere'");
    target.itemSelectUserWhere = (TextView) finder.castView(view, R.id.item_select_user_where, "field 'itemSelectUserWhere'");
    // This layout holds the picked employee's picture, name, sex, phone and department text views,
    // and the adapter shows or hides it as a whole.
    view = finder.findRequiredView(source, R.id.item_select_layout, "field 'itemSelectLayout'");
    target.itemSelectLayout = (LinearLayout) finder.castView(view, R.id.item_select_layout, "field 'itemSelectLayout'");
    // The tag name text carries the start or end label, a prompt, or the chosen approver type
    // name, depending on the row.
    view = finder.findRequiredView(source, R.id.item_tag_name, "field 'itemTagName'");
    target.itemTagName = (TextView) finder.castView(view, R.id.item_tag_name, "field 'itemTagName'");
    view = finder.findRequiredView(source, R.id.item_left_arrow, "field 'itemLeftArrow'");
    target.itemLeftArrow = (TextView) finder.castView(view, R.id.item_left_arrow, "field 'itemLeftArrow'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields only drops the holder's references to the row's widgets; nothing here
    // detaches or changes the row views themselves.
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
  }
}
