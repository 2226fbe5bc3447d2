/*
 * Binds the views of one bed cell in the bed grid to the fields of GridVeiwAdapter.ViewHolder, and
 * clears them again on unbind. The ViewHolder constructor calls ButterKnife.bind(this, view) with
 * the freshly inflated cell as source, so each lookup searches only that cell's view tree. Every
 * id is required. A cell layout missing any of them, or holding a different widget type, makes
 * binding fail at that field. unbind nulls all twenty-four fields in the same order bind set them.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * T is the nested ViewHolder type. Its fields have package access, so this class, in the same
 * package, assigns them directly.
 */
public class ApproveRoomDetialActivity$GridVeiwAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveRoomDetialActivity.GridVeiwAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the cell root passed to the ViewHolder constructor, not the activity, so each id is
   * searched for under that one cell only.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // R is com.brabeno.app.R from the import, so these ids come from the app's own resources.
    view = finder.findRequiredView(source, R.id.room_item_gridview_img, "field 'roomItemGridviewImg'");
    target.roomItemGridviewImg = finder.castView(view, R.id.room_item_gridview_img, "field 'roomItemGridviewImg'");
    view = finder.findRequiredView(source, R.id.room_item_gridview_tv, "field 'roomItemGridviewTv'");
    target.roomItemGridviewTv = finder.castView(view, R.id.room_item_gridview_tv, "field 'roomItemGridviewTv'");
    // room_empty_layout and room_user_layout are the two alternative panels the adapter toggles:
    // the first for a free bed, the second for an occupied one.
    view = finder.findRequiredView(source, R.id.room_empty_layout, "field 'roomEmptyLayout'");
    target.roomEmptyLayout = finder.castView(view, R.id.room_empty_layout, "field 'roomEmptyLayout'");
    view = finder.findRequiredView(source, R.id.room_user_icon, "field 'roomUserIcon'");
    target.roomUserIcon = finder.castView(view, R.id.room_user_icon, "field 'roomUserIcon'");
    view = finder.findRequiredView(source, R.id.room_user_icon_tip, "field 'roomUserIconTip'");
    target.roomUserIconTip = finder.castView(view, R.id.room_user_icon_tip, "field 'roomUserIconTip'");
    view = finder.findRequiredView(source, R.id.room_user_name, "field 'roomUserName'");
    target.roomUserName = finder.castView(view, R.id.room_user_name, "field 'roomUserName'");
    // Each student detail is bound as an icon, a value text and an enclosing layout. The adapter
    // writes only the value texts of these groups.
    view = finder.findRequiredView(source, R.id.room_user_num_img, "field 'roomUserNumImg'");
    target.roomUserNumImg = finder.castView(view, R.id.room_user_num_img, "field 'roomUserNumImg'");
    view = finder.findRequiredView(source, R.id.room_user_num, "field 'roomUserNum'");
    target.roomUserNum = finder.castView(view, R.id.room_user_num, "field 'roomUserNum'");
    view = finder.findRequiredView(source, R.id.room_user_num_layout, "field 'roomUserNumLayout'");
    target.roomUserNumLayout = finder.castView(view, R.id.room_user_num_layout, "field 'roomUserNumLayout'");
    view = finder.findRequiredView(source, R.id.room_user_phone_img, "field 'roomUserPhoneImg'");
    target.roomUserPhoneImg = finder.castView(view, R.id.room_user_phone_img, "field 'roomUserPhoneImg'");
    view = finder.findRequiredView(source, R.id.room_user_phone, "field 'roomUserPhone'");
    target.roomUserPhone = finder.castView(view, R.id.room_user_phone, "field 'roomUserPhone'");
    view = finder.findRequiredView(source, R.id.room_user_phone_layout, "field 'roomUserPhoneLayout'");
    target.roomUserPhoneLayout = finder.castView(view, R.id.room_user_phone_layout, "field 'roomUserPhoneLayout'");
    view = finder.findRequiredView(source, R.id.room_user_college_img, "field 'roomUserCollegeImg'");
    target.roomUserCollegeImg = finder.castView(view, R.id.room_user_college_img, "field 'roomUserCollegeImg'");
    view = finder.findRequiredView(source, R.id.room_user_college, "field 'roomUserCollege'");
    target.roomUserCollege = finder.castView(view, R.id.room_user_college, "field 'roomUserCollege'");
    view = finder.findRequiredView(source, R.id.room_user_college_layout, "field 'roomUserCollegeLayout'");
    target.roomUserCollegeLayout = finder.castView(view, R.id.room_user_college_layout, "field 'roomUserCollegeLayout'");
    view = finder.findRequiredView(source, R.id.room_user_major_img, "field 'roomUserMajorImg'");
    target.roomUserMajorImg = finder.castView(view, R.id.room_user_major_img, "field 'roomUserMajorImg'");
    view = finder.findRequiredView(source, R.id.room_user_major, "field 'roomUserMajor'");
    target.roomUserMajor = finder.castView(view, R.id.room_user_major, "field 'roomUserMajor'");
    // room_user_sex is cast to ImageView. The adapter sets a drawable on it according to the sex
    // code, not text.
    view = finder.findRequiredView(source, R.id.room_user_sex, "field 'roomUserSex'");
    target.roomUserSex = finder.castView(view, R.id.room_user_sex, "field 'roomUserSex'");
    view = finder.findRequiredView(source, R.id.room_user_major_layout, "field 'roomUserMajorLayout'");
    target.roomUserMajorLayout = finder.castView(view, R.id.room_user_major_layout, "field 'roomUserMajorLayout'");
    view = finder.findRequiredView(source, R.id.room_user_up_down, "field 'roomUserUpDown'");
    target.roomUserUpDown = finder.castView(view, R.id.room_user_up_down, "field 'roomUserUpDown'");
    view = finder.findRequiredView(source, R.id.room_user_layout, "field 'roomUserLayout'");
    target.roomUserLayout = finder.castView(view, R.id.room_user_layout, "field 'roomUserLayout'");
    // room_tips receives the bed number in both the free and the occupied branch of the adapter.
    view = finder.findRequiredView(source, R.id.room_tips, "field 'roomTips'");
    target.roomTips = finder.castView(view, R.id.room_tips, "field 'roomTips'");
    view = finder.findRequiredView(source, R.id.room_gv_layout, "field 'roomGvLayout'");
    target.roomGvLayout = finder.castView(view, R.id.room_gv_layout, "field 'roomGvLayout'");
    // room_delete is an ImageView. The adapter attaches its click handler only for beds that have
    // a student.
    view = finder.findRequiredView(source, R.id.room_delete, "field 'roomDelete'");
    target.roomDelete = finder.castView(view, R.id.room_delete, "field 'roomDelete'");
  }

  /**
   * Releases a cell's view references. After this call the holder's fields are null and the holder
   * must not be used to render a cell.
   */
  @Override public void unbind(T target) {
    target.roomItemGridviewImg = null;
    target.roomItemGridviewTv = null;
    target.roomEmptyLayout = null;
    target.roomUserIcon = null;
    target.roomUserIconTip = null;
    target.roomUserName = null;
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
    target.roomUserSex = null;
    target.roomUserMajorLayout = null;
    target.roomUserUpDown = null;
    target.roomUserLayout = null;
    target.roomTips = null;
    target.roomGvLayout = null;
    target.roomDelete = null;
  }
}
