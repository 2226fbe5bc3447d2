/*
 * Attaches the 28 widgets of MyNumberPlateActivity's layout to its fields and wires five of them
 * to that activity's click handler. bind looks up each view by id in source, casts it to the
 * field's type and stores it on target. For refresh, print, operate, cancel and scan it also
 * installs a listener that forwards to onViewClicked. unbind clears the same 28 fields.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The bound T lets any subclass of MyNumberPlateActivity be passed in. The binder writes the
 * fields directly, so the activity must keep them non-private.
 */
public class MyNumberPlateActivity$$ViewBinder<T extends com.brabeno.app.activity.BodyCheck.MyNumberPlateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each click listener is attached to it right after
        // its cast and before the next findRequiredView overwrites it, so these steps must stay in
        // this order.
        View view;
        // findRequiredView fails with an exception naming the quoted description if the layout has
        // no view with this id. A missing id therefore stops binding instead of leaving a null
        // field.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        // castView casts the found view to the declared type of tvTitle. A layout whose widget
        // type differs from the field type fails here.
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The description mentions both the field and onViewClicked because this view is stored
        // and also made clickable.
        view = finder.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
        target.refreshBtn = finder.castView(view, R.id.refresh_btn, "field 'refreshBtn'");
        // DebouncingOnClickListener drops further clicks until the first one has been handled on
        // the main thread. Rapid double taps therefore reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every one of the five listeners calls the same onViewClicked, which tells the
                // buttons apart by view id. A new clickable id must also be added to that method's
                // switch.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
        target.sex = finder.castView(view, R.id.sex, "field 'sex'");
        view = finder.findRequiredView(source, R.id.phone_no, "field 'phoneNo'");
        target.phoneNo = finder.castView(view, R.id.phone_no, "field 'phoneNo'");
        view = finder.findRequiredView(source, R.id.tv_number_title, "field 'tvNumberTitle'");
        target.tvNumberTitle = finder.castView(view, R.id.tv_number_title, "field 'tvNumberTitle'");
        view = finder.findRequiredView(source, R.id.student_no, "field 'studentNo'");
        target.studentNo = finder.castView(view, R.id.student_no, "field 'studentNo'");
        view = finder.findRequiredView(source, R.id.user_head, "field 'userHead'");
        target.userHead = finder.castView(view, R.id.user_head, "field 'userHead'");
        view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
        target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
        view = finder.findRequiredView(source, R.id.order_check_time, "field 'orderCheckTime'");
        target.orderCheckTime = finder.castView(view, R.id.order_check_time, "field 'orderCheckTime'");
        view = finder.findRequiredView(source, R.id.check_place, "field 'checkPlace'");
        target.checkPlace = finder.castView(view, R.id.check_place, "field 'checkPlace'");
        view = finder.findRequiredView(source, R.id.number_range, "field 'numberRange'");
        target.numberRange = finder.castView(view, R.id.number_range, "field 'numberRange'");
        view = finder.findRequiredView(source, R.id.current_number, "field 'currentNumber'");
        target.currentNumber = finder.castView(view, R.id.current_number, "field 'currentNumber'");
        // llCurrentNumber, llExamedTime and llOperatorName are containers whose visibility the
        // activity toggles as a unit.
        view = finder.findRequiredView(source, R.id.ll_current_number, "field 'llCurrentNumber'");
        target.llCurrentNumber = finder.castView(view, R.id.ll_current_number, "field 'llCurrentNumber'");
        view = finder.findRequiredView(source, R.id.remind_num, "field 'remindNum'");
        target.remindNum = finder.castView(view, R.id.remind_num, "field 'remindNum'");
        // plateIvCode receives either a generated QR bitmap or a status drawable, depending on the
        // booking state.
        view = finder.findRequiredView(source, R.id.plate_iv_code, "field 'plateIvCode'");
        target.plateIvCode = finder.castView(view, R.id.plate_iv_code, "field 'plateIvCode'");
        view = finder.findRequiredView(source, R.id.status_txt, "field 'statusTxt'");
        target.statusTxt = finder.castView(view, R.id.status_txt, "field 'statusTxt'");
        view = finder.findRequiredView(source, R.id.num_plate, "field 'numPlate'");
        target.numPlate = finder.castView(view, R.id.num_plate, "field 'numPlate'");
        // The print button follows the same store-then-listen pattern as the refresh button.
        view = finder.findRequiredView(source, R.id.print_btn, "field 'printBtn' and method 'onViewClicked'");
        target.printBtn = finder.castView(view, R.id.print_btn, "field 'printBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
        target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
        view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
        target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
        // oper_btn's label and colour are changed at runtime by the abnormal-result check, but its
        // listener is fixed here.
        view = finder.findRequiredView(source, R.id.oper_btn, "field 'operBtn' and method 'onViewClicked'");
        target.operBtn = finder.castView(view, R.id.oper_btn, "field 'operBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The cancel and scan buttons that follow are also routed to onViewClicked.
        view = finder.findRequiredView(source, R.id.stu_cancel_btn, "field 'stuCancelBtn' and method 'onViewClicked'");
        target.stuCancelBtn = finder.castView(view, R.id.stu_cancel_btn, "field 'stuCancelBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.stu_scan_btn, "field 'stuScanBtn' and method 'onViewClicked'");
        target.stuScanBtn = finder.castView(view, R.id.stu_scan_btn, "field 'stuScanBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The examined-time and operator rows are bound here but filled only when the booking's
        // status is 1.
        view = finder.findRequiredView(source, R.id.examed_time, "field 'examedTime'");
        target.examedTime = finder.castView(view, R.id.examed_time, "field 'examedTime'");
        view = finder.findRequiredView(source, R.id.ll_examed_time, "field 'llExamedTime'");
        target.llExamedTime = finder.castView(view, R.id.ll_examed_time, "field 'llExamedTime'");
        view = finder.findRequiredView(source, R.id.operator_name, "field 'operatorName'");
        target.operatorName = finder.castView(view, R.id.operator_name, "field 'operatorName'");
        view = finder.findRequiredView(source, R.id.ll_operator_name, "field 'llOperatorName'");
        target.llOperatorName = finder.castView(view, R.id.ll_operator_name, "field 'llOperatorName'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.refreshBtn = null;
        target.name = null;
        target.sex = null;
        target.phoneNo = null;
        target.tvNumberTitle = null;
        target.studentNo = null;
        target.userHead = null;
        target.itemName = null;
        target.orderCheckTime = null;
        target.checkPlace = null;
        target.numberRange = null;
        target.currentNumber = null;
        target.llCurrentNumber = null;
        target.remindNum = null;
        target.plateIvCode = null;
        target.statusTxt = null;
        target.numPlate = null;
        target.printBtn = null;
        target.childLayout = null;
        target.scrollview = null;
        target.operBtn = null;
        target.stuCancelBtn = null;
        target.stuScanBtn = null;
        target.examedTime = null;
        target.llExamedTime = null;
        target.operatorName = null;
        target.llOperatorName = null;
    }
}
