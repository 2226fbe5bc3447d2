/*
 * Connects a HandleBatchRetreatRoom instance to its inflated layout. bind looks up each required
 * view by id in source and casts it into the matching target field. For six of those views it also
 * installs a debouncing click listener that hands the clicked view to target.onViewClicked. unbind
 * clears the same twenty-one fields. bind has to run after the layout is set on source, because
 * every lookup is required and fails when its id is absent.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class HandleBatchRetreatRoom$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.HandleBatchRetreatRoom> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each view that both fills a field and gets a listener, so a single
    // lookup serves both steps.
    View view;
    // The description string names the field and the method, and it appears in the error that
    // findRequiredView raises when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onViewClicked'");
    target.mCloseButton = finder.castView(view, R.id.close_button, "field 'mCloseButton'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap on close or commit reaches
    // onViewClicked once. Every listener here routes to that same method, which switches on the
    // view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The title id comes from io.rong.imkit.R rather than the app's own R class, so the layout
    // must contain a view with that library id.
    target.mTitleTxt = finder.castView(finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
    target.mSelectPersonCount = finder.castView(finder.findRequiredView(source, R.id.select_person_count, "field 'mSelectPersonCount'"), R.id.select_person_count, "field 'mSelectPersonCount'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    target.mDepositFee = finder.castView(finder.findRequiredView(source, R.id.deposit_fee, "field 'mDepositFee'"), R.id.deposit_fee, "field 'mDepositFee'");
    target.mDeductFee = finder.castView(finder.findRequiredView(source, R.id.deduct_fee, "field 'mDeductFee'"), R.id.deduct_fee, "field 'mDeductFee'");
    target.mRetreatFee = finder.castView(finder.findRequiredView(source, R.id.retreat_fee, "field 'mRetreatFee'"), R.id.retreat_fee, "field 'mRetreatFee'");
    // Both checkboxes get click listeners, not checked-change listeners, so only user taps reach
    // onViewClicked. The setChecked calls that onViewClicked makes to keep the pair exclusive do
    // not.
    view = finder.findRequiredView(source, R.id.check_stay_room, "field 'mCheckStayRoom' and method 'onViewClicked'");
    target.mCheckStayRoom = finder.castView(view, R.id.check_stay_room, "field 'mCheckStayRoom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.check_leave_school, "field 'mCheckLeaveSchool' and method 'onViewClicked'");
    target.mCheckLeaveSchool = finder.castView(view, R.id.check_leave_school, "field 'mCheckLeaveSchool'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.leave_school_time, "field 'mLeaveSchoolTime' and method 'onViewClicked'");
    target.mLeaveSchoolTime = finder.castView(view, R.id.leave_school_time, "field 'mLeaveSchoolTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // Because a listener is bound here, the activity has to call setOnClickListener(null) after
    // bind to lock the type row, as its graduate setup does.
    view = finder.findRequiredView(source, R.id.ll_retreat_type, "field 'llRetreatType' and method 'onViewClicked'");
    target.llRetreatType = finder.castView(view, R.id.ll_retreat_type, "field 'llRetreatType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.mRetreatType = finder.castView(finder.findRequiredView(source, R.id.retreat_type, "field 'mRetreatType'"), R.id.retreat_type, "field 'mRetreatType'");
    target.mRetreatDesc = finder.castView(finder.findRequiredView(source, R.id.retreat_desc, "field 'mRetreatDesc'"), R.id.retreat_desc, "field 'mRetreatDesc'");
    target.mOperator = finder.castView(finder.findRequiredView(source, R.id.operator, "field 'mOperator'"), R.id.operator, "field 'mOperator'");
    target.mOperatorPhone = finder.castView(finder.findRequiredView(source, R.id.operator_phone, "field 'mOperatorPhone'"), R.id.operator_phone, "field 'mOperatorPhone'");
    view = finder.findRequiredView(source, R.id.commit_retreat, "field 'mCommitRetreat' and method 'onViewClicked'");
    target.mCommitRetreat = finder.castView(view, R.id.commit_retreat, "field 'mCommitRetreat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The radio views are bound without listeners; the activity attaches its own checked-change
    // listener to rgIfReturn.
    target.rbNotReturn = finder.castView(finder.findRequiredView(source, R.id.rb_not_return, "field 'rbNotReturn'"), R.id.rb_not_return, "field 'rbNotReturn'");
    target.rbReturned = finder.castView(finder.findRequiredView(source, R.id.rb_returned, "field 'rbReturned'"), R.id.rb_returned, "field 'rbReturned'");
    target.rgIfReturn = finder.castView(finder.findRequiredView(source, R.id.rg_if_return, "field 'rgIfReturn'"), R.id.rg_if_return, "field 'rgIfReturn'");
    target.llResetRoom = finder.castView(finder.findRequiredView(source, R.id.ll_reset_room, "field 'llResetRoom'"), R.id.ll_reset_room, "field 'llResetRoom'");
    target.llLeaveSchoolLay = finder.castView(finder.findRequiredView(source, R.id.ll_leave_school_lay, "field 'llLeaveSchoolLay'"), R.id.ll_leave_school_lay, "field 'llLeaveSchoolLay'");
  }

  /**
   * This only nulls the field references; the click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mCloseButton = null;
    target.mTitleTxt = null;
    target.mSelectPersonCount = null;
    target.listView = null;
    target.mDepositFee = null;
    target.mDeductFee = null;
    target.mRetreatFee = null;
    target.mCheckStayRoom = null;
    target.mCheckLeaveSchool = null;
    target.mLeaveSchoolTime = null;
    target.llRetreatType = null;
    target.mRetreatType = null;
    target.mRetreatDesc = null;
    target.mOperator = null;
    target.mOperatorPhone = null;
    target.mCommitRetreat = null;
    target.rbNotReturn = null;
    target.rbReturned = null;
    target.rgIfReturn = null;
    target.llResetRoom = null;
    target.llLeaveSchoolLay = null;
  }
}
