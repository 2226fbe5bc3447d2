/*
 * Binds the views of ApproveDetialActivity's layout to its fields and sends their clicks to the
 * activity's onClick method. bind looks up each view by id inside source through the Finder, casts
 * it to the field's type and stores it on the target. Eight of the views also get a
 * DebouncingOnClickListener that forwards the clicked view to target.onClick. unbind sets all 26
 * bound fields back to null. bind has to run before any code reads these fields.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

/**
 * The bound T lets one binder serve ApproveDetialActivity and any subclass, since it only writes
 * fields declared on that class.
 */
public class ApproveDetialActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is missing from source, so a
   * layout that drops any of these ids stops binding at that view. The description string names
   * the field, and the method where there is one, for that error message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is kept in the local variable so the same instance gets both the field
    // assignment and the click listener.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on the back button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view is passed through unchanged, so onClick tells the buttons apart only by
        // v.getId(), which is the id used in the lookup above.
        target.onClick(v);
      }
    });
    // titleTxt uses the R class imported in this file, while most other views use com.brabeno.app.R.
    // Both must resolve to the ids used in the layout.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    // The lookup id is right_text, not the field's own name, so v.getId() in onClick equals
    // right_text for clicks on this view.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Tapping the portrait, the name, the address and the three decision buttons all go through
    // the same onClick as the title bar buttons.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_icon, "field 'userIcon' and method 'onClick'");
    target.userIcon = finder.castView(view, com.brabeno.app.R.id.user_icon, "field 'userIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_name, "field 'userName' and method 'onClick'");
    target.userName = finder.castView(view, com.brabeno.app.R.id.user_name, "field 'userName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one expression because nothing else
    // needs the view afterwards.
    target.userSex = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.user_sex, "field 'userSex'"), com.brabeno.app.R.id.user_sex, "field 'userSex'");
    target.userAge = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.user_age, "field 'userAge'"), com.brabeno.app.R.id.user_age, "field 'userAge'");
    target.userNum = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.user_num, "field 'userNum'"), com.brabeno.app.R.id.user_num, "field 'userNum'");
    target.userNation = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.user_nation, "field 'userNation'"), com.brabeno.app.R.id.user_nation, "field 'userNation'");
    target.userPlace = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.user_place, "field 'userPlace'"), com.brabeno.app.R.id.user_place, "field 'userPlace'");
    target.userPlaceCity = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.user_place_city, "field 'userPlaceCity'"), com.brabeno.app.R.id.user_place_city, "field 'userPlaceCity'");
    target.userMajorGradeClass = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.user_major_grade_class, "field 'userMajorGradeClass'"), com.brabeno.app.R.id.user_major_grade_class, "field 'userMajorGradeClass'");
    target.userApproveState = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.user_approve_state, "field 'userApproveState'"), com.brabeno.app.R.id.user_approve_state, "field 'userApproveState'");
    // The address text is clickable as well as bound, so it both shows text and opens another
    // screen from onClick.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_address, "field 'userAddress' and method 'onClick'");
    target.userAddress = finder.castView(view, com.brabeno.app.R.id.user_address, "field 'userAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // approveProcessList and wojuList are cast to the custom list types declared on the activity;
    // another widget type under these ids fails at castView.
    target.approveProcessList = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.approve_process_list, "field 'approveProcessList'"), com.brabeno.app.R.id.approve_process_list, "field 'approveProcessList'");
    target.payTimeName = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.pay_time_name, "field 'payTimeName'"), com.brabeno.app.R.id.pay_time_name, "field 'payTimeName'");
    target.payTime = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.pay_time, "field 'payTime'"), com.brabeno.app.R.id.pay_time, "field 'payTime'");
    target.allFee = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.all_fee, "field 'allFee'"), com.brabeno.app.R.id.all_fee, "field 'allFee'");
    target.allFeeName = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.all_fee_name, "field 'allFeeName'"), com.brabeno.app.R.id.all_fee_name, "field 'allFeeName'");
    target.wojuList = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.woju_list, "field 'wojuList'"), com.brabeno.app.R.id.woju_list, "field 'wojuList'");
    // refuseApply and agreeApply share onClick with every other clickable view here and differ
    // only by id.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.refuse_apply, "field 'refuseApply' and method 'onClick'");
    target.refuseApply = finder.castView(view, com.brabeno.app.R.id.refuse_apply, "field 'refuseApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.agree_apply, "field 'agreeApply' and method 'onClick'");
    target.agreeApply = finder.castView(view, com.brabeno.app.R.id.agree_apply, "field 'agreeApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.applyLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.apply_layout, "field 'applyLayout'"), com.brabeno.app.R.id.apply_layout, "field 'applyLayout'");
    // hadRefuseApply also gets a click listener, although onClick decides what, if anything, a
    // click on it does.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.had_refuse_apply, "field 'hadRefuseApply' and method 'onClick'");
    target.hadRefuseApply = finder.castView(view, com.brabeno.app.R.id.had_refuse_apply, "field 'hadRefuseApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hadRefuseLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.had_refuse_layout, "field 'hadRefuseLayout'"), com.brabeno.app.R.id.had_refuse_layout, "field 'hadRefuseLayout'");
    target.wojuLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.woju_layout, "field 'wojuLayout'"), com.brabeno.app.R.id.woju_layout, "field 'wojuLayout'");
  }

  /**
   * Nulls every field bind assigned, so the target keeps no view references after unbinding. The
   * click listeners stay set on the views themselves.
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
