/*
 * Binds the views of one move-out list row to the fields of a RetreatRoomPremises.ViewHolder. bind
 * finds each required view in source by its item-layout id and casts it to the field's type, and
 * unbind clears those fields to null. The ViewHolder constructor runs this binding for every
 * inflated row. That means every id listed here must exist in retreat_room_floor_list_item, and
 * its view must match the field type, such as a CheckBox for mItemCheckbox.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatRoomPremises$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomPremises.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is fetched with findRequiredView and then cast with castView. The field-name string is
   * passed along so that a missing or mistyped view can be reported with its field name.
   * RoomsAdapter.onBindViewHolder writes to every field assigned here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The checkbox is the only interactive view in the row. The adapter reads its checked state
    // back through setChecked.
    view = finder.findRequiredView(source, R.id.item_checkbox, "field 'mItemCheckbox'");
    target.mItemCheckbox = finder.castView(view, R.id.item_checkbox, "field 'mItemCheckbox'");
    view = finder.findRequiredView(source, R.id.item_icon, "field 'mItemIcon'");
    target.mItemIcon = finder.castView(view, R.id.item_icon, "field 'mItemIcon'");
    view = finder.findRequiredView(source, R.id.item_position, "field 'mItemPosition'");
    target.mItemPosition = finder.castView(view, R.id.item_position, "field 'mItemPosition'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'mItemName'");
    target.mItemName = finder.castView(view, R.id.item_name, "field 'mItemName'");
    view = finder.findRequiredView(source, R.id.item_sex, "field 'mItemSex'");
    target.mItemSex = finder.castView(view, R.id.item_sex, "field 'mItemSex'");
    view = finder.findRequiredView(source, R.id.item_student_no, "field 'mItemStudentNo'");
    target.mItemStudentNo = finder.castView(view, R.id.item_student_no, "field 'mItemStudentNo'");
    view = finder.findRequiredView(source, R.id.item_room_num, "field 'mItemRoomNum'");
    target.mItemRoomNum = finder.castView(view, R.id.item_room_num, "field 'mItemRoomNum'");
    view = finder.findRequiredView(source, R.id.item_premises, "field 'mItemPremises'");
    target.mItemPremises = finder.castView(view, R.id.item_premises, "field 'mItemPremises'");
    view = finder.findRequiredView(source, R.id.item_student_yuanxi, "field 'mItemStudentYuanxi'");
    target.mItemStudentYuanxi = finder.castView(view, R.id.item_student_yuanxi, "field 'mItemStudentYuanxi'");
    view = finder.findRequiredView(source, R.id.item_grade_class, "field 'mItemGradeClass'");
    target.mItemGradeClass = finder.castView(view, R.id.item_grade_class, "field 'mItemGradeClass'");
    view = finder.findRequiredView(source, R.id.item_student_major, "field 'mItemStudentMajor'");
    target.mItemStudentMajor = finder.castView(view, R.id.item_student_major, "field 'mItemStudentMajor'");
    view = finder.findRequiredView(source, R.id.item_student_jiguan, "field 'mItemStudentJiguan'");
    target.mItemStudentJiguan = finder.castView(view, R.id.item_student_jiguan, "field 'mItemStudentJiguan'");
  }

  /**
   * unbind nulls the same twelve fields that bind assigns, in the same order, so a released row
   * holds no view references.
   */
  @Override public void unbind(T target) {
    target.mItemCheckbox = null;
    target.mItemIcon = null;
    target.mItemPosition = null;
    target.mItemName = null;
    target.mItemSex = null;
    target.mItemStudentNo = null;
    target.mItemRoomNum = null;
    target.mItemPremises = null;
    target.mItemStudentYuanxi = null;
    target.mItemGradeClass = null;
    target.mItemStudentMajor = null;
    target.mItemStudentJiguan = null;
  }
}
