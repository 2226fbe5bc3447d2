/*
 * Binds a WorkViewHolder to one row of the running-task list, which WorkAdapter.getView inflates
 * from select_room_working_item. bind looks up thirteen required views in source and casts each
 * into its holder field, and unbind sets the same thirteen fields to null. Only titleBottom is
 * cast to a type other than TextView, the TimeTextView that getView hands to startTextVeiwTime.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class SelectRoomOnlineWork$WorkAdapter$WorkViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.SelectRoomOnlineWork.WorkAdapter.WorkViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // titleTxt uses the imported io.rong.imkit.R, while every later id is qualified with
    // com.brabeno.app.R. This matches the holder's @Bind(io.rong.imkit.R.id.titleTxt), so the row
    // layout must carry a view with that library id, or findRequiredView throws.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    // castView throws if the view found under title_bottom is not assignable to TimeTextView, so
    // the row layout must declare that view type there.
    target.titleBottom = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'"), com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    target.workingItemSelectTime = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.working_item_select_time, "field 'workingItemSelectTime'"), com.brabeno.app.R.id.working_item_select_time, "field 'workingItemSelectTime'");
    target.workingItemTag = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.working_item_tag, "field 'workingItemTag'"), com.brabeno.app.R.id.working_item_tag, "field 'workingItemTag'");
    target.workingItemAuthStudentCount = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.working_item_auth_student_count, "field 'workingItemAuthStudentCount'"), com.brabeno.app.R.id.working_item_auth_student_count, "field 'workingItemAuthStudentCount'");
    target.workingItemSelectCount = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.working_item_select_count, "field 'workingItemSelectCount'"), com.brabeno.app.R.id.working_item_select_count, "field 'workingItemSelectCount'");
    // workingItemWojuState and workingItemShenpiState have no counterpart in OverViewHolder, so
    // only running rows can show these two on/off states.
    target.workingItemWojuState = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.working_item_woju_state, "field 'workingItemWojuState'"), com.brabeno.app.R.id.working_item_woju_state, "field 'workingItemWojuState'");
    target.cellTongji = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.cell_tongji, "field 'cellTongji'"), com.brabeno.app.R.id.cell_tongji, "field 'cellTongji'");
    target.workingItemShenpiState = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.working_item_shenpi_state, "field 'workingItemShenpiState'"), com.brabeno.app.R.id.working_item_shenpi_state, "field 'workingItemShenpiState'");
    target.selectTongji = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.select_tongji, "field 'selectTongji'"), com.brabeno.app.R.id.select_tongji, "field 'selectTongji'");
    target.changeTime = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.change_time, "field 'changeTime'"), com.brabeno.app.R.id.change_time, "field 'changeTime'");
    target.selectRoomObj = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.working_item_select_room_obj, "field 'selectRoomObj'"), com.brabeno.app.R.id.working_item_select_room_obj, "field 'selectRoomObj'");
    target.itemAuthGrade = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.working_item_auth_grade, "field 'itemAuthGrade'"), com.brabeno.app.R.id.working_item_auth_grade, "field 'itemAuthGrade'");
  }

  @Override
  public void unbind(T target) {
    target.titleTxt = null;
    target.titleBottom = null;
    target.workingItemSelectTime = null;
    target.workingItemTag = null;
    target.workingItemAuthStudentCount = null;
    target.workingItemSelectCount = null;
    target.workingItemWojuState = null;
    target.cellTongji = null;
    target.workingItemShenpiState = null;
    target.selectTongji = null;
    target.changeTime = null;
    target.selectRoomObj = null;
    target.itemAuthGrade = null;
  }
}
