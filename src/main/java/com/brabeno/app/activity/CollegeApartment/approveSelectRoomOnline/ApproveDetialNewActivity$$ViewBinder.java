/*
 * Connects each @Bind field of ApproveDetialNewActivity to its view in the activity's layout. It
 * also sends clicks on eight of those views to the activity's single onClick method.
 * ButterKnife.bind(this) in onCreate reaches bind here, so the layout must already be set when it
 * runs. unbind nulls the same twenty-six fields. The ids listed here must match the activity's
 * @Bind fields and its @OnClick list: a view left out here is never assigned, or never gets a
 * listener.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * T is bounded by the activity so bind can write its package-private fields directly, which also
 * requires this class to sit in the activity's package.
 */
public class ApproveDetialNewActivity$$ViewBinder<T extends ApproveDetialNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found in source, cast to the field's declared type and stored in target, in the
   * order the fields are declared in the activity.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every view that needs both a field and a listener, so each listener
    // goes on the same view that was cast into the field.
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these ids fails here at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // Every clickable view gets its own DebouncingOnClickListener, and all of them call
    // target.onClick, which tells the views apart by id. The debounce drops repeated taps that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one expression. castView reports the
    // quoted field name if the view's class does not match the field's type.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.rightText, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.rightText, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon' and method 'onClick'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onClick'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userSex = finder.castView(finder.findRequiredView(source, R.id.user_sex, "field 'userSex'"), R.id.user_sex, "field 'userSex'");
    target.userAge = finder.castView(finder.findRequiredView(source, R.id.user_age, "field 'userAge'"), R.id.user_age, "field 'userAge'");
    target.userNum = finder.castView(finder.findRequiredView(source, R.id.user_num, "field 'userNum'"), R.id.user_num, "field 'userNum'");
    target.userNation = finder.castView(finder.findRequiredView(source, R.id.user_nation, "field 'userNation'"), R.id.user_nation, "field 'userNation'");
    target.userPlace = finder.castView(finder.findRequiredView(source, R.id.user_place, "field 'userPlace'"), R.id.user_place, "field 'userPlace'");
    target.userPlaceCity = finder.castView(finder.findRequiredView(source, R.id.user_place_city, "field 'userPlaceCity'"), R.id.user_place_city, "field 'userPlaceCity'");
    target.userMajorGradeClass = finder.castView(finder.findRequiredView(source, R.id.user_major_grade_class, "field 'userMajorGradeClass'"), R.id.user_major_grade_class, "field 'userMajorGradeClass'");
    target.userApproveState = finder.castView(finder.findRequiredView(source, R.id.user_approve_state, "field 'userApproveState'"), R.id.user_approve_state, "field 'userApproveState'");
    view = finder.findRequiredView(source, R.id.user_address, "field 'userAddress' and method 'onClick'");
    target.userAddress = finder.castView(view, R.id.user_address, "field 'userAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two list widgets get their adapters in the activity's initViews, which runs after this
    // binding.
    target.approveProcessList = finder.castView(finder.findRequiredView(source, R.id.approve_process_list, "field 'approveProcessList'"), R.id.approve_process_list, "field 'approveProcessList'");
    target.payTimeName = finder.castView(finder.findRequiredView(source, R.id.pay_time_name, "field 'payTimeName'"), R.id.pay_time_name, "field 'payTimeName'");
    target.payTime = finder.castView(finder.findRequiredView(source, R.id.pay_time, "field 'payTime'"), R.id.pay_time, "field 'payTime'");
    target.allFee = finder.castView(finder.findRequiredView(source, R.id.all_fee, "field 'allFee'"), R.id.all_fee, "field 'allFee'");
    target.allFeeName = finder.castView(finder.findRequiredView(source, R.id.all_fee_name, "field 'allFeeName'"), R.id.all_fee_name, "field 'allFeeName'");
    target.wojuList = finder.castView(finder.findRequiredView(source, R.id.woju_list, "field 'wojuList'"), R.id.woju_list, "field 'wojuList'");
    // Refuse and agree both go to onClick, which opens the reason dialog with type 2 or type 1.
    view=finder.findRequiredView(source, R.id.refuse_apply, "field 'refuseApply' and method 'onClick'");
    target.refuseApply = finder.castView(view, R.id.refuse_apply, "field 'refuseApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view=finder.findRequiredView(source, R.id.agree_apply, "field 'agreeApply' and method 'onClick'");
    target.agreeApply = finder.castView(view, R.id.agree_apply, "field 'agreeApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // applyLayout and hadRefuseLayout are the two action rows that the activity switches by
    // approval status.
    target.applyLayout = finder.castView(finder.findRequiredView(source, R.id.apply_layout, "field 'applyLayout'"), R.id.apply_layout, "field 'applyLayout'");
    view=finder.findRequiredView(source, R.id.had_refuse_apply, "field 'hadRefuseApply' and method 'onClick'");
    target.hadRefuseApply = finder.castView(view, R.id.had_refuse_apply, "field 'hadRefuseApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hadRefuseLayout = finder.castView(finder.findRequiredView(source, R.id.had_refuse_layout, "field 'hadRefuseLayout'"), R.id.had_refuse_layout, "field 'hadRefuseLayout'");
    target.wojuLayout = finder.castView(finder.findRequiredView(source, R.id.woju_layout, "field 'wojuLayout'"), R.id.woju_layout, "field 'wojuLayout'");
  }

  /**
   * Clears exactly the fields set in bind, so the target no longer holds these views.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.userIcon = null;
    target.userName = null;
    target.userSex = null;
    target.userAge = null;
    target.userNum = null;
    target.userNation = null;
    target.userPlace = null;
    target.userPlaceCity = null;
    target.userMajorGradeClass = null;
    target.userApproveState = null;
    target.userAddress = null;
    target.approveProcessList = null;
    target.payTimeName = null;
    target.payTime = null;
    target.allFee = null;
    target.allFeeName = null;
    target.wojuList = null;
    target.refuseApply = null;
    target.agreeApply = null;
    target.applyLayout = null;
    target.hadRefuseApply = null;
    target.hadRefuseLayout = null;
    target.wojuLayout = null;
  }
}
