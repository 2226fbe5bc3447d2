/*
 * Fills the per-cell view holder of the bed grid from one inflated grid item: bind assigns
 * twenty-three views by id, each one found, cast to its field's type and stored, and unbind nulls
 * the same fields in the same order. The holder's constructor calls ButterKnife.bind, which
 * reaches this code, so every field is set before getView reads it.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HandChangeRoomDetialActivity$GridVeiwAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.HandChangeRoomDetialActivity.GridVeiwAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the item layout must contain all twenty-three ids; a missing one
   * stops binding with an error naming that field instead of leaving a null for getView to hit
   * later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.roomItemGridviewImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.room_item_gridview_img, "field 'roomItemGridviewImg'"), R.id.room_item_gridview_img, "field 'roomItemGridviewImg'");
    // Shows the bed label, such as 上铺 靠窗, in cells whose bed is not in use.
    target.roomItemGridviewTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.room_item_gridview_tv, "field 'roomItemGridviewTv'"), R.id.room_item_gridview_tv, "field 'roomItemGridviewTv'");
    // getView makes this layout visible and hides roomUserLayout when the bed's in-use flag is
    // anything but 1, and does the reverse when it is 1.
    target.roomEmptyLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.room_empty_layout, "field 'roomEmptyLayout'"), R.id.room_empty_layout, "field 'roomEmptyLayout'");
    // Filled through ImageLoader only when the student's image URL is not empty.
    target.roomUserIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.room_user_icon, "field 'roomUserIcon'"), R.id.room_user_icon, "field 'roomUserIcon'");
    target.roomUserIconTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.room_user_icon_tip, "field 'roomUserIconTip'"), R.id.room_user_icon_tip, "field 'roomUserIconTip'");
    target.roomUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.room_user_name, "field 'roomUserName'"), R.id.room_user_name, "field 'roomUserName'");
    // Receives the female drawable for sex "1" and the male one for sex "0"; other values leave
    // the image untouched.
    target.roomUserSex = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.room_user_sex, "field 'roomUserSex'"), R.id.room_user_sex, "field 'roomUserSex'");
    target.roomUserNumImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.room_user_num_img, "field 'roomUserNumImg'"), R.id.room_user_num_img, "field 'roomUserNumImg'");
    // The number, phone, college and major text views are each set to the student's value or, when
    // that is empty, to an empty string.
    target.roomUserNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.room_user_num, "field 'roomUserNum'"), R.id.room_user_num, "field 'roomUserNum'");
    target.roomUserNumLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.room_user_num_layout, "field 'roomUserNumLayout'"), R.id.room_user_num_layout, "field 'roomUserNumLayout'");
    target.roomUserPhoneImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.room_user_phone_img, "field 'roomUserPhoneImg'"), R.id.room_user_phone_img, "field 'roomUserPhoneImg'");
    target.roomUserPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.room_user_phone, "field 'roomUserPhone'"), R.id.room_user_phone, "field 'roomUserPhone'");
    target.roomUserPhoneLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.room_user_phone_layout, "field 'roomUserPhoneLayout'"), R.id.room_user_phone_layout, "field 'roomUserPhoneLayout'");
    target.roomUserCollegeImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.room_user_college_img, "field 'roomUserCollegeImg'"), R.id.room_user_college_img, "field 'roomUserCollegeImg'");
    target.roomUserCollege = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.room_user_college, "field 'roomUserCollege'"), R.id.room_user_college, "field 'roomUserCollege'");
    target.roomUserCollegeLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.room_user_college_layout, "field 'roomUserCollegeLayout'"), R.id.room_user_college_layout, "field 'roomUserCollegeLayout'");
    target.roomUserMajorImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.room_user_major_img, "field 'roomUserMajorImg'"), R.id.room_user_major_img, "field 'roomUserMajorImg'");
    target.roomUserMajor = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.room_user_major, "field 'roomUserMajor'"), R.id.room_user_major, "field 'roomUserMajor'");
    target.roomUserMajorLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.room_user_major_layout, "field 'roomUserMajorLayout'"), R.id.room_user_major_layout, "field 'roomUserMajorLayout'");
    // Label for an occupied bed, built from the same up/down and position codes as
    // roomItemGridviewTv.
    target.roomUserUpDown = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.room_user_up_down, "field 'roomUserUpDown'"), R.id.room_user_up_down, "field 'roomUserUpDown'");
    target.roomUserLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.room_user_layout, "field 'roomUserLayout'"), R.id.room_user_layout, "field 'roomUserLayout'");
    // Shows the bed number in both the empty and occupied states, but only when it is not empty.
    target.roomTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.room_tips, "field 'roomTips'"), R.id.room_tips, "field 'roomTips'");
    target.roomGvLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.room_gv_layout, "field 'roomGvLayout'"), R.id.room_gv_layout, "field 'roomGvLayout'");
  }

  /**
   * Nulls each field bound above so the holder no longer references the cell's views.
   */
  @Override
  public void unbind(T target) {
    target.roomItemGridviewImg = null;
    target.roomItemGridviewTv = null;
    target.roomEmptyLayout = null;
    target.roomUserIcon = null;
    target.roomUserIconTip = null;
    target.roomUserName = null;
    target.roomUserSex = null;
    target.roomUserNumImg = null;
    target.roomUserNum = null;
    target.roomUserNumLayout = null;
    target.roomUserPhoneImg = null;
    target.roomUserPhone = null;
    target.roomUserPhoneLayout = null;
    target.roomUserCollegeImg = null;
    target.roomUserCollege = null;
    target.roomUserCollegeLayout = null;
    target.roomUserMajorImg = null;
    target.roomUserMajor = null;
    target.roomUserMajorLayout = null;
    target.roomUserUpDown = null;
    target.roomUserLayout = null;
    target.roomTips = null;
    target.roomGvLayout = null;
  }
}
