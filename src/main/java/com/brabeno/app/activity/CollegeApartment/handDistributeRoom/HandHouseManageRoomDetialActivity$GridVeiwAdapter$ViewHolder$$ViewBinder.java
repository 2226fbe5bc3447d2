/*
 * Connects the view fields of one bed grid cell holder to the views inside that cell. bind finds
 * each id in the cell view passed as source, casts the view to the field's type and assigns it;
 * unbind nulls the same fields. The holder's constructor triggers bind, so a cell's fields are set
 * before getView fills them.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded to the nested ViewHolder so that its package-private fields can be set from this
 * class.
 */
public class HandHouseManageRoomDetialActivity$GridVeiwAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.handDistributeRoom.HandHouseManageRoomDetialActivity.GridVeiwAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated grid item view, and lookups search only that cell. Each cell's holder
   * therefore gets the views of its own cell, not those of another cell on the screen.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Any id missing from the cell layout, or a view of another class, stops bind with an error
    // naming the field. The fields after it are then left unset.
    view = finder.findRequiredView(source, R.id.room_item_gridview_img, "field 'roomItemGridviewImg'");
    target.roomItemGridviewImg = (ImageView) finder.castView(view, R.id.room_item_gridview_img, "field 'roomItemGridviewImg'");
    view = finder.findRequiredView(source, R.id.room_item_gridview_tv, "field 'roomItemGridviewTv'");
    target.roomItemGridviewTv = (TextView) finder.castView(view, R.id.room_item_gridview_tv, "field 'roomItemGridviewTv'");
    // roomEmptyLayout and roomUserLayout (bound below) are the two alternate states of a cell.
    // getView shows one and hides the other, depending on whether the bed has a resident.
    view = finder.findRequiredView(source, R.id.room_empty_layout, "field 'roomEmptyLayout'");
    target.roomEmptyLayout = (RelativeLayout) finder.castView(view, R.id.room_empty_layout, "field 'roomEmptyLayout'");
    // This CircleImageView receives the student portrait, which ImageLoader loads into it in
    // getView.
    view = finder.findRequiredView(source, R.id.room_user_icon, "field 'roomUserIcon'");
    target.roomUserIcon = (CircleImageView) finder.castView(view, R.id.room_user_icon, "field 'roomUserIcon'");
    view = finder.findRequiredView(source, R.id.room_user_icon_tip, "field 'roomUserIconTip'");
    target.roomUserIconTip = (TextView) finder.castView(view, R.id.room_user_icon_tip, "field 'roomUserIconTip'");
    view = finder.findRequiredView(source, R.id.room_user_name, "field 'roomUserName'");
    target.roomUserName = (TextView) finder.castView(view, R.id.room_user_name, "field 'roomUserName'");
    view = finder.findRequiredView(source, R.id.room_user_sex, "field 'roomUserSex'");
    target.roomUserSex = (ImageView) finder.castView(view, R.id.room_user_sex, "field 'roomUserSex'");
    view = finder.findRequiredView(source, R.id.room_user_num_img, "field 'roomUserNumImg'");
    target.roomUserNumImg = (ImageView) finder.castView(view, R.id.room_user_num_img, "field 'roomUserNumImg'");
    view = finder.findRequiredView(source, R.id.room_user_num, "field 'roomUserNum'");
    target.roomUserNum = (TextView) finder.castView(view, R.id.room_user_num, "field 'roomUserNum'");
    view = finder.findRequiredView(source, R.id.room_user_num_layout, "field 'roomUserNumLayout'");
    target.roomUserNumLayout = (LinearLayout) finder.castView(view, R.id.room_user_num_layout, "field 'roomUserNumLayout'");
    view = finder.findRequiredView(source, R.id.room_user_phone_img, "field 'roomUserPhoneImg'");
    target.roomUserPhoneImg = (ImageView) finder.castView(view, R.id.room_user_phone_img, "field 'roomUserPhoneImg'");
    view = finder.findRequiredView(source, R.id.room_user_phone, "field 'roomUserPhone'");
    target.roomUserPhone = (TextView) finder.castView(view, R.id.room_user_phone, "field 'roomUserPhone'");
    view = finder.findRequiredView(source, R.id.room_user_phone_layout, "field 'roomUserPhoneLayout'");
    target.roomUserPhoneLayout = (LinearLayout) finder.castView(view, R.id.room_user_phone_layout, "field 'roomUserPhoneLayout'");
    view = finder.findRequiredView(source, R.id.room_user_college_img, "field 'roomUserCollegeImg'");
    target.roomUserCollegeImg = (ImageView) finder.castView(view, R.id.room_user_college_img, "field 'roomUserCollegeImg'");
    view = finder.findRequiredView(source, R.id.room_user_college, "field 'roomUserCollege'");
    target.roomUserCollege = (TextView) finder.castView(view, R.id.room_user_college, "field 'roomUserCollege'");
    view = finder.findRequiredView(source, R.id.room_user_college_layout, "field 'roomUserCollegeLayout'");
    target.roomUserCollegeLayout = (LinearLayout) finder.castView(view, R.id.room_user_college_layout, "field 'roomUserCollegeLayout'");
    view = finder.findRequiredView(source, R.id.room_user_major_img, "field 'roomUserMajorImg'");
    target.roomUserMajorImg = (ImageView) finder.castView(view, R.id.room_user_major_img, "field 'roomUserMajorImg'");
    view = finder.findRequiredView(source, R.id.room_user_major, "field 'roomUserMajor'");
    target.roomUserMajor = (TextView) finder.castView(view, R.id.room_user_major, "field 'roomUserMajor'");
    view = finder.findRequiredView(source, R.id.room_user_major_layout, "field 'roomUserMajorLayout'");
    target.roomUserMajorLayout = (LinearLayout) finder.castView(view, R.id.room_user_major_layout, "field 'roomUserMajorLayout'");
    // This view receives the bed label built in getView, for example "上铺 靠窗" for upAndDown 1 and
    // position 2.
    view = finder.findRequiredView(source, R.id.room_user_up_down, "field 'roomUserUpDown'");
    target.roomUserUpDown = (TextView) finder.castView(view, R.id.room_user_up_down, "field 'roomUserUpDown'");
    view = finder.findRequiredView(source, R.id.room_user_layout, "field 'roomUserLayout'");
    target.roomUserLayout = (RelativeLayout) finder.castView(view, R.id.room_user_layout, "field 'roomUserLayout'");
    view = finder.findRequiredView(source, R.id.room_tips, "field 'roomTips'");
    target.roomTips = (TextView) finder.castView(view, R.id.room_tips, "field 'roomTips'");
    view = finder.findRequiredView(source, R.id.room_gv_layout, "field 'roomGvLayout'");
    target.roomGvLayout = (RelativeLayout) finder.castView(view, R.id.room_gv_layout, "field 'roomGvLayout'");
    // This is the delete icon. getView makes it visible only when the bed has student data, and
    // attaches the confirm-then-clear click listener there.
    view = finder.findRequiredView(source, R.id.room_delete, "field 'roomDelete'");
    target.roomDelete = (ImageView) finder.castView(view, R.id.room_delete, "field 'roomDelete'");
  }

  /**
   * Clears every field that bind set, in the same order, so the holder no longer keeps the cell's
   * views.
   */
  @Override public void unbind(T target) {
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
    target.roomDelete = null;
  }
}
