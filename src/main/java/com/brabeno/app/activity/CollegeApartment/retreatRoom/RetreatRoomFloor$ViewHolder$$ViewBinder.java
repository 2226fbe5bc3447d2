/*
 * Binds the twelve view fields of a RetreatRoomFloor person-row holder from the inflated row, and
 * nulls them in unbind. ViewHolder's constructor calls ButterKnife.bind(this, view), so source is
 * the row that RoomsAdapter inflates from retreat_room_floor_list_item. A missing id throws there,
 * during onCreateViewHolder. RoomsAdapter.onBindViewHolder then writes one CheckInPerson's data
 * into these views.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatRoomFloor$ViewHolder$$ViewBinder<T extends RetreatRoomFloor.ViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The checkbox is cast to CheckBox, and the adapter relies on its isChecked and toggle
		// methods, so the layout must declare a CheckBox or a subclass of it at item_checkbox.
		view = finder.findRequiredView(source, R.id.item_checkbox, "field 'mItemCheckbox'");
		target.mItemCheckbox = finder.castView(view, R.id.item_checkbox, "field 'mItemCheckbox'");
		// item_icon is cast to CircleImageView, the field type that Glide loads the person's
		// picture into.
		view = finder.findRequiredView(source, R.id.item_icon, "field 'mItemIcon'");
		target.mItemIcon = finder.castView(view, R.id.item_icon, "field 'mItemIcon'");
		view = finder.findRequiredView(source, R.id.item_position, "field 'mItemPosition'");
		target.mItemPosition = finder.castView(view, R.id.item_position, "field 'mItemPosition'");
		// item_name is also the id used by the RoomAdapter row holder. The search is confined to
		// the row passed as source, so the two holders don't clash.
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

	@Override
	public void unbind(T target) {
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
