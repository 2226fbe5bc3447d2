/*
 * Generated binding that fills a process row's ViewHolder with the row's eleven views;
 * ViewHolder's constructor triggers it by calling ButterKnife.bind with the inflated row. Each
 * lookup is required, so the row layout must contain every id. unbind nulls the same eleven fields
 * in the same order.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Typed on the holder class so that bind and unbind can write the holder's package-visible fields
 * directly.
 */
public class AskForLeaveApproveProcessActivity$ViewHolder$$ViewBinder<T extends AskForLeaveApproveProcessActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each line finds the view by id in source, fails with the quoted field description if it is
    // missing, and casts it to the field's declared type.
    target.itemSort = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_sort, "field 'itemSort'"), R.id.item_sort, "field 'itemSort'");
    target.itemTagImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_tag_img, "field 'itemTagImg'"), R.id.item_tag_img, "field 'itemTagImg'");
    target.itemProcessTagImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_process_tag_img, "field 'itemProcessTagImg'"), R.id.item_process_tag_img, "field 'itemProcessTagImg'");
    target.itemSelectUserImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_select_user_img, "field 'itemSelectUserImg'"), R.id.item_select_user_img, "field 'itemSelectUserImg'");
    target.itemSelectUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_select_user_name, "field 'itemSelectUserName'"), R.id.item_select_user_name, "field 'itemSelectUserName'");
    target.itemSelectUserSex = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_select_user_sex, "field 'itemSelectUserSex'"), R.id.item_select_user_sex, "field 'itemSelectUserSex'");
    target.itemSelectUserPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_select_user_phone, "field 'itemSelectUserPhone'"), R.id.item_select_user_phone, "field 'itemSelectUserPhone'");
    target.itemSelectUserWhere = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_select_user_where, "field 'itemSelectUserWhere'"), R.id.item_select_user_where, "field 'itemSelectUserWhere'");
    target.itemSelectLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_select_layout, "field 'itemSelectLayout'"), R.id.item_select_layout, "field 'itemSelectLayout'");
    target.itemTagName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_tag_name, "field 'itemTagName'"), R.id.item_tag_name, "field 'itemTagName'");
    target.itemLeftArrow = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_left_arrow, "field 'itemLeftArrow'"), R.id.item_left_arrow, "field 'itemLeftArrow'");
  }

  /**
   * Clearing the fields lets the holder drop its references to the row's views.
   */
  @Override
  public void unbind(T target) {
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
