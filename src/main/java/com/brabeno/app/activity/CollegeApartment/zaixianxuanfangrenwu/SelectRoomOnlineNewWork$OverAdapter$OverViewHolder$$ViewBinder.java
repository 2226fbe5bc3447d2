/*
 * Fills the ten view fields of a row holder in the ended-task list from that row's view, and
 * clears them again. bind runs with the holder and its inflated row as the source. All ids come
 * from the app's R class, and a missing id makes bind throw, naming the field. Two fields are
 * named differently from their ids: selectRoomObj comes from working_item_select_room_obj and
 * itemAuthGrade from working_item_auth_grade.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Its type parameter is the holder class nested in OverAdapter. That holder is a plain object kept
 * as the row view's tag, not a RecyclerView holder.
 */
public class SelectRoomOnlineNewWork$OverAdapter$OverViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.SelectRoomOnlineNewWork.OverAdapter.OverViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each line finds the view by id within the row, casts it to the field's declared type and
    // assigns it. A type mismatch fails at the cast.
    target.workingItemTitle = finder.castView(finder.findRequiredView(source, R.id.working_item_title, "field 'workingItemTitle'"), R.id.working_item_title, "field 'workingItemTitle'");
    target.workingItemTag = finder.castView(finder.findRequiredView(source, R.id.working_item_tag, "field 'workingItemTag'"), R.id.working_item_tag, "field 'workingItemTag'");
    target.workingItemAuthStudentCount = finder.castView(finder.findRequiredView(source, R.id.working_item_auth_student_count, "field 'workingItemAuthStudentCount'"), R.id.working_item_auth_student_count, "field 'workingItemAuthStudentCount'");
    target.workingItemSelectCount = finder.castView(finder.findRequiredView(source, R.id.working_item_select_count, "field 'workingItemSelectCount'"), R.id.working_item_select_count, "field 'workingItemSelectCount'");
    target.workingItemSelectTime = finder.castView(finder.findRequiredView(source, R.id.working_item_select_time, "field 'workingItemSelectTime'"), R.id.working_item_select_time, "field 'workingItemSelectTime'");
    target.cellTongji = finder.castView(finder.findRequiredView(source, R.id.cell_tongji, "field 'cellTongji'"), R.id.cell_tongji, "field 'cellTongji'");
    target.selectTongji = finder.castView(finder.findRequiredView(source, R.id.select_tongji, "field 'selectTongji'"), R.id.select_tongji, "field 'selectTongji'");
    target.changeTime = finder.castView(finder.findRequiredView(source, R.id.change_time, "field 'changeTime'"), R.id.change_time, "field 'changeTime'");
    // This field takes its name from the task's choice object, not from the layout id, so match it
    // by id when you edit the layout.
    target.selectRoomObj = finder.castView(finder.findRequiredView(source, R.id.working_item_select_room_obj, "field 'selectRoomObj'"), R.id.working_item_select_room_obj, "field 'selectRoomObj'");
    target.itemAuthGrade = finder.castView(finder.findRequiredView(source, R.id.working_item_auth_grade, "field 'itemAuthGrade'"), R.id.working_item_auth_grade, "field 'itemAuthGrade'");
  }

  /**
   * Nulls the same ten fields that bind set, in the same order.
   */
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
