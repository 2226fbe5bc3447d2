/*
 * Fills the view fields of the bed grid's ViewHolder from one inflated grid cell, and clears them
 * again. bind finds each id inside source with findRequiredView, which fails naming the quoted
 * field when the id is missing, and castView converts the result to the field's type. The
 * ViewHolder constructor calls ButterKnife.bind(this, view), so source is the cell view. Each id
 * is therefore searched only inside that cell, and every cell gets its own set of views. unbind
 * nulls the same fields.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * T is bounded by the nested ViewHolder type, so this binder serves ViewHolder and any subclass of
 * it.
 */
public class HouseManageRoomDetialActivity$GridVeiwAdapter$ViewHolder$$ViewBinder<T extends HouseManageRoomDetialActivity.GridVeiwAdapter.ViewHolder>
implements ButterKnife.ViewBinder<T> {
/**
 * Runs once per newly inflated cell, from the ViewHolder constructor. Recycled cells keep their
 * holder in the view tag and are not bound again.
 */
@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
View view;
// Every id here comes from the directly imported com.brabeno.app.R, so none resolve through
// another library's R class.
view = finder.findRequiredView(source, R.id.room_item_gridview_img, "field 'roomItemGridviewImg'");
target.roomItemGridviewImg = finder.castView(view, R.id.room_item_gridview_img, "field 'roomItemGridviewImg'");
view = finder.findRequiredView(source, R.id.room_item_gridview_tv, "field 'roomItemGridviewTv'");
target.roomItemGridviewTv = finder.castView(view, R.id.room_item_gridview_tv, "field 'roomItemGridviewTv'");
// roomEmptyLayout, stuCanNotOperLayout and roomUserLayout are the panels whose visibility getView
// switches per bed state. All three must exist in the cell layout for bind to finish.
view = finder.findRequiredView(source, R.id.room_empty_layout, "field 'roomEmptyLayout'");
target.roomEmptyLayout = finder.castView(view, R.id.room_empty_layout, "field 'roomEmptyLayout'");
view = finder.findRequiredView(source, R.id.stu_can_not_oper_layout, "field 'stuCanNotOperLayout'");
target.stuCanNotOperLayout = finder.castView(view, R.id.stu_can_not_oper_layout, "field 'stuCanNotOperLayout'");
view = finder.findRequiredView(source, R.id.room_user_icon, "field 'roomUserIcon'");
target.roomUserIcon = finder.castView(view, R.id.room_user_icon, "field 'roomUserIcon'");
view = finder.findRequiredView(source, R.id.room_user_icon_tip, "field 'roomUserIconTip'");
target.roomUserIconTip = finder.castView(view, R.id.room_user_icon_tip, "field 'roomUserIconTip'");
view = finder.findRequiredView(source, R.id.room_user_name, "field 'roomUserName'");
target.roomUserName = finder.castView(view, R.id.room_user_name, "field 'roomUserName'");
view = finder.findRequiredView(source, R.id.room_user_sex, "field 'roomUserSex'");
target.roomUserSex = finder.castView(view, R.id.room_user_sex, "field 'roomUserSex'");
view = finder.findRequiredView(source, R.id.room_user_num_img, "field 'roomUserNumImg'");
target.roomUserNumImg = finder.castView(view, R.id.room_user_num_img, "field 'roomUserNumImg'");
// stuYuke and stuNew are the two badges that getView hides first and then shows depending on the
// student's type or grade.
view = finder.findRequiredView(source, R.id.stu_yuke, "field 'stuYuke'");
target.stuYuke = finder.castView(view, R.id.stu_yuke, "field 'stuYuke'");
view = finder.findRequiredView(source, R.id.stu_new, "field 'stuNew'");
target.stuNew = finder.castView(view, R.id.stu_new, "field 'stuNew'");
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
view = finder.findRequiredView(source, R.id.room_user_major_layout, "field 'roomUserMajorLayout'");
target.roomUserMajorLayout = finder.castView(view, R.id.room_user_major_layout, "field 'roomUserMajorLayout'");
// roomUserUpDown receives the bed label in occupied cells, while roomItemGridviewTv, bound above,
// receives it in empty cells.
view = finder.findRequiredView(source, R.id.room_user_up_down, "field 'roomUserUpDown'");
target.roomUserUpDown = finder.castView(view, R.id.room_user_up_down, "field 'roomUserUpDown'");
view = finder.findRequiredView(source, R.id.room_user_layout, "field 'roomUserLayout'");
target.roomUserLayout = finder.castView(view, R.id.room_user_layout, "field 'roomUserLayout'");
// roomTips shows the bed number in both empty and occupied cells.
view = finder.findRequiredView(source, R.id.room_tips, "field 'roomTips'");
target.roomTips = finder.castView(view, R.id.room_tips, "field 'roomTips'");
view = finder.findRequiredView(source, R.id.room_gv_layout, "field 'roomGvLayout'");
target.roomGvLayout = finder.castView(view, R.id.room_gv_layout, "field 'roomGvLayout'");
}
/**
 * Clears every field bind assigned, in the same order, so the holder no longer references the
 * cell's views.
 */
@Override public void unbind(T target) {
target.roomItemGridviewImg = null;
target.roomItemGridviewTv = null;
target.roomEmptyLayout = null;
target.stuCanNotOperLayout = null;
target.roomUserIcon = null;
target.roomUserIconTip = null;
target.roomUserName = null;
target.roomUserSex = null;
target.roomUserNumImg = null;
target.stuYuke = null;
target.stuNew = null;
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
