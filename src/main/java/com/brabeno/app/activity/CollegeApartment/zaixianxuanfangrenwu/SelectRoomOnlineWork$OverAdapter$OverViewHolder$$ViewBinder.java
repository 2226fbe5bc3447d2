/*
 * Fills an OverViewHolder from one row of the finished-task list. bind finds each of ten required
 * views by id in source and casts it into its holder field, and unbind sets those ten fields back
 * to null. Every id comes from com.brabeno.app.R, and no listeners are attached here, because
 * OverAdapter.getView sets the row's click and long-press handlers itself on each call.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SelectRoomOnlineWork$OverAdapter$OverViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.SelectRoomOnlineWork.OverAdapter.OverViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view that getView inflates from select_room_over_item, so that layout must
   * contain all ten ids. If any is missing, findRequiredView throws.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.workingItemTitle = finder.castView(finder.findRequiredView(source, R.id.working_item_title, "field 'workingItemTitle'"), R.id.working_item_title, "field 'workingItemTitle'");
    target.workingItemTag = finder.castView(finder.findRequiredView(source, R.id.working_item_tag, "field 'workingItemTag'"), R.id.working_item_tag, "field 'workingItemTag'");
    target.workingItemAuthStudentCount = finder.castView(finder.findRequiredView(source, R.id.working_item_auth_student_count, "field 'workingItemAuthStudentCount'"), R.id.working_item_auth_student_count, "field 'workingItemAuthStudentCount'");
    target.workingItemSelectCount = finder.castView(finder.findRequiredView(source, R.id.working_item_select_count, "field 'workingItemSelectCount'"), R.id.working_item_select_count, "field 'workingItemSelectCount'");
    target.workingItemSelectTime = finder.castView(finder.findRequiredView(source, R.id.working_item_select_time, "field 'workingItemSelectTime'"), R.id.working_item_select_time, "field 'workingItemSelectTime'");
    target.cellTongji = finder.castView(finder.findRequiredView(source, R.id.cell_tongji, "field 'cellTongji'"), R.id.cell_tongji, "field 'cellTongji'");
    target.selectTongji = finder.castView(finder.findRequiredView(source, R.id.select_tongji, "field 'selectTongji'"), R.id.select_tongji, "field 'selectTongji'");
    target.changeTime = finder.castView(finder.findRequiredView(source, R.id.change_time, "field 'changeTime'"), R.id.change_time, "field 'changeTime'");
    // selectRoomObj and itemAuthGrade break the id-to-field naming of the other fields: they map
    // working_item_select_room_obj and working_item_auth_grade.
    target.selectRoomObj = finder.castView(finder.findRequiredView(source, R.id.working_item_select_room_obj, "field 'selectRoomObj'"), R.id.working_item_select_room_obj, "field 'selectRoomObj'");
    target.itemAuthGrade = finder.castView(finder.findRequiredView(source, R.id.working_item_auth_grade, "field 'itemAuthGrade'"), R.id.working_item_auth_grade, "field 'itemAuthGrade'");
  }

  @Override
  public void unbind(T target) {
    target.workingItemTitle = null;
    target.workingItemTag = null;
    target.workingItemAuthStudentCount = null;
    target.workingItemSelectCount = null;
    target.workingItemSelectTime = null;
    target.cellTongji = null;
    target.selectTongji = null;
    target.changeTime = null;
    target.selectRoomObj = null;
    target.itemAuthGrade = null;
  }
}
