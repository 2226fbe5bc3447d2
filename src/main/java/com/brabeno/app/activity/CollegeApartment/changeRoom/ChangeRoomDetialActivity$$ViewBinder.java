/*
 * Wires the change-room detail screen's views into the activity's annotated fields and clears them
 * again. bind looks up each of the eighteen views by id in the source, casts it to the field's
 * type and assigns it. For the back button, portrait and name it also installs a debounced
 * listener that forwards to the activity's single onClick. unbind undoes only the field
 * assignments, setting each of the eighteen fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ChangeRoomDetialActivity$$ViewBinder<T extends ChangeRoomDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is absent from the layout, findRequiredView fails with the
   * quoted description naming the field. A layout edit that drops one of these ids therefore
   * breaks the screen at bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The looked-up view is kept in view so the cast field and the click listener share one
    // lookup. The three clickable ids here match the ids listed in the activity's @OnClick
    // annotation.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'mLeftButton' and method 'onClick'");
    target.mLeftButton = finder.castView(view, R.id.leftButton, "field 'mLeftButton'");
    // DebouncingOnClickListener drops a second click that arrives before the main thread has
    // re-enabled it, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are looked up and cast in one expression, since no listener needs the
    // view afterwards.
    target.mTitleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'mTitleTxt'"), R.id.titleTxt, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, R.id.user_icon, "field 'mUserIcon' and method 'onClick'");
    target.mUserIcon = finder.castView(view, R.id.user_icon, "field 'mUserIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName' and method 'onClick'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUserSex = finder.castView(finder.findRequiredView(source, R.id.user_sex, "field 'mUserSex'"), R.id.user_sex, "field 'mUserSex'");
    target.mUserAge = finder.castView(finder.findRequiredView(source, R.id.user_age, "field 'mUserAge'"), R.id.user_age, "field 'mUserAge'");
    target.mUserNum = finder.castView(finder.findRequiredView(source, R.id.user_num, "field 'mUserNum'"), R.id.user_num, "field 'mUserNum'");
    target.mUserNation = finder.castView(finder.findRequiredView(source, R.id.user_nation, "field 'mUserNation'"), R.id.user_nation, "field 'mUserNation'");
    target.mUserPlace = finder.castView(finder.findRequiredView(source, R.id.user_place, "field 'mUserPlace'"), R.id.user_place, "field 'mUserPlace'");
    target.mUserPlaceCity = finder.castView(finder.findRequiredView(source, R.id.user_place_city, "field 'mUserPlaceCity'"), R.id.user_place_city, "field 'mUserPlaceCity'");
    target.mUserMajorGradeClass = finder.castView(finder.findRequiredView(source, R.id.user_major_grade_class, "field 'mUserMajorGradeClass'"), R.id.user_major_grade_class, "field 'mUserMajorGradeClass'");
    target.mApproveProcessState = finder.castView(finder.findRequiredView(source, R.id.approve_process_state, "field 'mApproveProcessState'"), R.id.approve_process_state, "field 'mApproveProcessState'");
    target.mAfterMoneyTv = finder.castView(finder.findRequiredView(source, R.id.after_money_tv, "field 'mAfterMoneyTv'"), R.id.after_money_tv, "field 'mAfterMoneyTv'");
    target.mAfterChangeAddress = finder.castView(finder.findRequiredView(source, R.id.after_change_address, "field 'mAfterChangeAddress'"), R.id.after_change_address, "field 'mAfterChangeAddress'");
    target.mBeforeMoneyTv = finder.castView(finder.findRequiredView(source, R.id.before_money_tv, "field 'mBeforeMoneyTv'"), R.id.before_money_tv, "field 'mBeforeMoneyTv'");
    target.mBeforeChangeAddress = finder.castView(finder.findRequiredView(source, R.id.before_change_address, "field 'mBeforeChangeAddress'"), R.id.before_change_address, "field 'mBeforeChangeAddress'");
    target.mApproveProcessList = finder.castView(finder.findRequiredView(source, R.id.approve_process_list, "field 'mApproveProcessList'"), R.id.approve_process_list, "field 'mApproveProcessList'");
    target.mChangeReason = finder.castView(finder.findRequiredView(source, R.id.change_reason, "field 'mChangeReason'"), R.id.change_reason, "field 'mChangeReason'");
  }

  /**
   * Only the fields are nulled; the listeners installed in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTitleTxt = null;
    target.mUserIcon = null;
    target.mUserName = null;
    target.mUserSex = null;
    target.mUserAge = null;
    target.mUserNum = null;
    target.mUserNation = null;
    target.mUserPlace = null;
    target.mUserPlaceCity = null;
    target.mUserMajorGradeClass = null;
    target.mApproveProcessState = null;
    target.mAfterMoneyTv = null;
    target.mAfterChangeAddress = null;
    target.mBeforeMoneyTv = null;
    target.mBeforeChangeAddress = null;
    target.mApproveProcessList = null;
    target.mChangeReason = null;
  }
}
