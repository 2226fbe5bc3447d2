/*
 * Binds the detail screen's views to the activity's fields and wires its one click handler. bind
 * looks up each view id in the source, casts it to the field's declared type and stores it on the
 * target, so once it returns every listed field refers to a live view. unbind sets the same
 * eighteen fields back to null. The btn_action view is the only one that also gets a listener,
 * which forwards clicks to the target's onViewClicked.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

public class FreeRideDispatchDetailActivity$$ViewBinder<T extends FreeRideDispatchDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required. If an id is absent from the source, ButterKnife's finder throws
        // with the quoted description naming the field, so binding stops at the first missing view
        // and later fields stay unset. The single view variable is reused for every lookup.
        View view;
        view = (View) finder.findRequiredView(source, R.id.car_pic, "field 'carPic'");
        target.carPic = finder.castView(view, R.id.car_pic, "field 'carPic'");
        view = (View) finder.findRequiredView(source, R.id.car_plate, "field 'carPlate'");
        target.carPlate = finder.castView(view, R.id.car_plate, "field 'carPlate'");
        view = (View) finder.findRequiredView(source, R.id.car_category, "field 'carCategory'");
        target.carCategory = finder.castView(view, R.id.car_category, "field 'carCategory'");
        view = (View) finder.findRequiredView(source, R.id.car_color, "field 'carColor'");
        target.carColor = finder.castView(view, R.id.car_color, "field 'carColor'");
        view = (View) finder.findRequiredView(source, R.id.btn_insurance, "field 'btnInsurance'");
        target.btnInsurance = finder.castView(view, R.id.btn_insurance, "field 'btnInsurance'");
        view = (View) finder.findRequiredView(source, R.id.car_brand, "field 'carBrand'");
        target.carBrand = finder.castView(view, R.id.car_brand, "field 'carBrand'");
        view = (View) finder.findRequiredView(source, R.id.car_driver, "field 'carDriver'");
        target.carDriver = finder.castView(view, R.id.car_driver, "field 'carDriver'");
        view = (View) finder.findRequiredView(source, R.id.stop_container, "field 'stopContainer'");
        target.stopContainer = finder.castView(view, R.id.stop_container, "field 'stopContainer'");
        view = (View) finder.findRequiredView(source, R.id.tv_leave_time, "field 'tvLeaveTime'");
        target.tvLeaveTime = finder.castView(view, R.id.tv_leave_time, "field 'tvLeaveTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
        target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
        view = (View) finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
        target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
        view = (View) finder.findRequiredView(source, R.id.saled_cnt, "field 'saledCnt'");
        target.saledCnt = finder.castView(view, R.id.saled_cnt, "field 'saledCnt'");
        view = (View) finder.findRequiredView(source, R.id.seleted_cnt, "field 'seletedCnt'");
        target.seletedCnt = finder.castView(view, R.id.seleted_cnt, "field 'seletedCnt'");
        view = (View) finder.findRequiredView(source, R.id.un_saled_cnt, "field 'unSaledCnt'");
        target.unSaledCnt = finder.castView(view, R.id.un_saled_cnt, "field 'unSaledCnt'");
        view = (View) finder.findRequiredView(source, R.id.seat_grid, "field 'seatGrid'");
        target.seatGrid = finder.castView(view, R.id.seat_grid, "field 'seatGrid'");
        view = (View) finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
        target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
        view = (View) finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
        target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
        // The description names both the field and the click method, since this one view fills
        // btnAction and also receives the listener below. The target parameter is final so the
        // anonymous listener can capture it.
        view = (View) finder.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onViewClicked'");
        target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
        // DebouncingOnClickListener ignores clicks that arrive in rapid succession, so a quick
        // double tap runs onViewClicked once rather than opening the confirmation dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the bound fields so the target no longer holds the views. It does not remove the
        // click listener set in bind, so the btn_action view still refers to the target until the
        // view itself is discarded.
        target.carPic = null;
        target.carPlate = null;
        target.carCategory = null;
        target.carColor = null;
        target.btnInsurance = null;
        target.carBrand = null;
        target.carDriver = null;
        target.stopContainer = null;
        target.tvLeaveTime = null;
        target.tvPosition = null;
        target.tvRemark = null;
        target.saledCnt = null;
        target.seletedCnt = null;
        target.unSaledCnt = null;
        target.seatGrid = null;
        target.childLayout = null;
        target.scrollview = null;
        target.btnAction = null;
    }
}
