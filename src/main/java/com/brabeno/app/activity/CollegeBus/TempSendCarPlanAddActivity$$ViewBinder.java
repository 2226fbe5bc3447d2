/*
 * Connects the views of the temporary dispatch form to the matching fields of a
 * TempSendCarPlanAddActivity, and sends clicks on ten of those views to its single onViewClicked
 * handler. bind looks up each id in source through the ButterKnife Finder and casts the view to
 * the field's type. For each clickable id it also attaches a listener that passes the clicked view
 * on. unbind sets the same 23 fields back to null, so it belongs after bind once the views are no
 * longer needed. bind can only succeed after the layout has been inflated, because every lookup is
 * a required one.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type parameter lets the same binder fill any subclass of the activity, since it only touches
 * fields declared there.
 */
public class TempSendCarPlanAddActivity$$ViewBinder<T extends TempSendCarPlanAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if an id is missing from the layout, binding fails at once and the
   * description string names the field, rather than leaving a null for later. The binding order
   * carries no meaning.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each clickable view gets its listener before the
    // variable moves on to the next id.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // A debouncing listener ignores a click that arrives right after another one, so a quick
    // double tap on a button is not handled twice. The raw view is passed on so the shared handler
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car, "field 'tvCar'");
    target.tvCar = finder.castView(view, R.id.tv_car, "field 'tvCar'");
    view = finder.findRequiredView(source, R.id.ll_car, "field 'llCar' and method 'onViewClicked'");
    target.llCar = finder.castView(view, R.id.ll_car, "field 'llCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'");
    target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view = finder.findRequiredView(source, R.id.ll_driver, "field 'llDriver' and method 'onViewClicked'");
    target.llDriver = finder.castView(view, R.id.ll_driver, "field 'llDriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_leave_time, "field 'tvLeaveTime'");
    target.tvLeaveTime = finder.castView(view, R.id.tv_leave_time, "field 'tvLeaveTime'");
    view = finder.findRequiredView(source, R.id.ll_leave_time, "field 'llLeaveTime' and method 'onViewClicked'");
    target.llLeaveTime = finder.castView(view, R.id.ll_leave_time, "field 'llLeaveTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.et_duration, "field 'etDuration'");
    target.etDuration = finder.castView(view, R.id.et_duration, "field 'etDuration'");
    // The id is named like a text view, but it is cast to the field's EditText type. The layout
    // must really declare an EditText here, or the cast fails during binding.
    view = finder.findRequiredView(source, R.id.stop_tv_1, "field 'stopEt1'");
    target.stopEt1 = finder.castView(view, R.id.stop_tv_1, "field 'stopEt1'");
    view = finder.findRequiredView(source, R.id.stop1_btn, "field 'stop1Btn' and method 'onViewClicked'");
    target.stop1Btn = finder.castView(view, R.id.stop1_btn, "field 'stop1Btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stop_tv_2, "field 'stopEt2'");
    target.stopEt2 = finder.castView(view, R.id.stop_tv_2, "field 'stopEt2'");
    view = finder.findRequiredView(source, R.id.stop2_btn, "field 'stop2Btn' and method 'onViewClicked'");
    target.stop2Btn = finder.castView(view, R.id.stop2_btn, "field 'stop2Btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the empty container is bound. The extra station rows inside it are created by the
    // activity at runtime and have no ids here.
    view = finder.findRequiredView(source, R.id.stop_container, "field 'newStopContainer'");
    target.newStopContainer = finder.castView(view, R.id.stop_container, "field 'newStopContainer'");
    view = finder.findRequiredView(source, R.id.add_stop_lay, "field 'addStopLay' and method 'onViewClicked'");
    target.addStopLay = finder.castView(view, R.id.add_stop_lay, "field 'addStopLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_campus, "field 'tvGoCampus'");
    target.tvGoCampus = finder.castView(view, R.id.tv_go_campus, "field 'tvGoCampus'");
    view = finder.findRequiredView(source, R.id.ll_go_campus, "field 'llGoCampus' and method 'onViewClicked'");
    target.llGoCampus = finder.castView(view, R.id.ll_go_campus, "field 'llGoCampus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back_campus, "field 'tvBackCampus'");
    target.tvBackCampus = finder.castView(view, R.id.tv_back_campus, "field 'tvBackCampus'");
    view = finder.findRequiredView(source, R.id.ll_back_campus, "field 'llBackCampus' and method 'onViewClicked'");
    target.llBackCampus = finder.castView(view, R.id.ll_back_campus, "field 'llBackCampus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are bound for access only and get no click handler.
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Clears exactly the fields that bind set. The listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.btnSave = null;
    target.tvDate = null;
    target.tvCar = null;
    target.llCar = null;
    target.tvDriver = null;
    target.llDriver = null;
    target.tvLeaveTime = null;
    target.llLeaveTime = null;
    target.etRemark = null;
    target.etDuration = null;
    target.stopEt1 = null;
    target.stop1Btn = null;
    target.stopEt2 = null;
    target.stop2Btn = null;
    target.newStopContainer = null;
    target.addStopLay = null;
    target.tvGoCampus = null;
    target.llGoCampus = null;
    target.tvBackCampus = null;
    target.llBackCampus = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
