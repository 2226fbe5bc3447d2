/*
 * Connects the activity's layout to its fields and sends taps on its buttons to a single handler.
 * bind looks up each required view by id in source, casts it to the field's type and stores it on
 * target. Eleven of those views also get a debouncing click listener, and every one of those
 * listeners calls target.onViewClicked. unbind nulls each field that bind set, so bind has to run
 * before any field is read, and unbind belongs where the views are released.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

/**
 * T is bounded by the activity, so this binder also serves its subclasses. It writes the fields
 * directly, which means they must be visible to this class from the same package and cannot be
 * private.
 */
public class PatrolTaskAddStepActivity$$ViewBinder<T extends com.brabeno.app.activity.PatrolSystem.PatrolTaskAddStepActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. If an id is missing from the inflated layout, bind fails with the
   * quoted description rather than leaving a field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every view that needs both a field and a click listener, because the
    // listener has to go on the same instance that was stored.
    View view;
    // The description names both the field and the method, so a failed lookup reports both places
    // that depend on this id.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched. This keeps a double tap from running onViewClicked twice in one go.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // All eleven listeners forward the tapped view to the same onViewClicked, which chooses
          // the action from view.getId().
          target.onViewClicked(p0);
        }
      });
    // This id comes from the io.rong.imkit R class, not the app's own R. The layout must therefore
    // hold a view with that library's titleTxt id.
    target.titleTxt = finder.castView(finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.txtTitleLayout = finder.castView(finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'"), R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.etTaskName = finder.castView(finder.findRequiredView(source, R.id.et_task_name, "field 'etTaskName'"), R.id.et_task_name, "field 'etTaskName'");
    // rb1 and rb2 are the two patrol-type choices that step-1 validation in the activity reads.
    target.rb1 = finder.castView(finder.findRequiredView(source, R.id.rb1, "field 'rb1'"), R.id.rb1, "field 'rb1'");
    target.rb2 = finder.castView(finder.findRequiredView(source, R.id.rb2, "field 'rb2'"), R.id.rb2, "field 'rb2'");
    // The seven weekday checkboxes are bound one by one. Their checked states are what the
    // activity joins into its weekday string.
    target.amCbWeekday1 = finder.castView(finder.findRequiredView(source, R.id.am_cb_weekday_1, "field 'amCbWeekday1'"), R.id.am_cb_weekday_1, "field 'amCbWeekday1'");
    target.amCbWeekday2 = finder.castView(finder.findRequiredView(source, R.id.am_cb_weekday_2, "field 'amCbWeekday2'"), R.id.am_cb_weekday_2, "field 'amCbWeekday2'");
    target.amCbWeekday3 = finder.castView(finder.findRequiredView(source, R.id.am_cb_weekday_3, "field 'amCbWeekday3'"), R.id.am_cb_weekday_3, "field 'amCbWeekday3'");
    target.amCbWeekday4 = finder.castView(finder.findRequiredView(source, R.id.am_cb_weekday_4, "field 'amCbWeekday4'"), R.id.am_cb_weekday_4, "field 'amCbWeekday4'");
    target.amCbWeekday5 = finder.castView(finder.findRequiredView(source, R.id.am_cb_weekday_5, "field 'amCbWeekday5'"), R.id.am_cb_weekday_5, "field 'amCbWeekday5'");
    target.amCbWeekday6 = finder.castView(finder.findRequiredView(source, R.id.am_cb_weekday_6, "field 'amCbWeekday6'"), R.id.am_cb_weekday_6, "field 'amCbWeekday6'");
    target.amCbWeekday7 = finder.castView(finder.findRequiredView(source, R.id.am_cb_weekday_7, "field 'amCbWeekday7'"), R.id.am_cb_weekday_7, "field 'amCbWeekday7'");
    target.amCheckDayLayout = finder.castView(finder.findRequiredView(source, R.id.am_check_day_layout, "field 'amCheckDayLayout'"), R.id.am_check_day_layout, "field 'amCheckDayLayout'");
    target.tvPatrolPeople = finder.castView(finder.findRequiredView(source, R.id.tv_patrol_people, "field 'tvPatrolPeople'"), R.id.tv_patrol_people, "field 'tvPatrolPeople'");
    // The people row is both a field and a click target, so the same found view gets the listener.
    view = finder.findRequiredView(source, R.id.ll_patrol_people, "field 'llPatrolPeople' and method 'onViewClicked'");
    target.llPatrolPeople = finder.castView(view, R.id.ll_patrol_people, "field 'llPatrolPeople'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The sign-range text is clickable so that it can open the number input dialog.
    view = finder.findRequiredView(source, R.id.tv_sign_range, "field 'tvSignRange' and method 'onViewClicked'");
    target.tvSignRange = finder.castView(view, R.id.tv_sign_range, "field 'tvSignRange'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // tbIfOpen and etRemark are bound as fields only, with no listener. The activity reads them
    // when it builds the step-1 request.
    target.tbIfOpen = finder.castView(finder.findRequiredView(source, R.id.tb_if_open, "field 'tbIfOpen'"), R.id.tb_if_open, "field 'tbIfOpen'");
    target.etRemark = finder.castView(finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'"), R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.tvTitleQr = finder.castView(finder.findRequiredView(source, R.id.tv_title_qr, "field 'tvTitleQr'"), R.id.tv_title_qr, "field 'tvTitleQr'");
    // The submit and back buttons of all three steps are bound here, even though only one step
    // layout is visible at a time.
    view = finder.findRequiredView(source, R.id.btn_step1_submit, "field 'btnStep1Submit' and method 'onViewClicked'");
    target.btnStep1Submit = finder.castView(view, R.id.btn_step1_submit, "field 'btnStep1Submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The three step layouts are bound so that the activity can switch which one is visible.
    target.step1Layout = finder.castView(finder.findRequiredView(source, R.id.step_1_layout, "field 'step1Layout'"), R.id.step_1_layout, "field 'step1Layout'");
    // pointsListView and routesListView are cast to the wrap-scroll swipe list type, which is the
    // type the activity's fields declare.
    target.pointsListView = finder.castView(finder.findRequiredView(source, R.id.pointsListView, "field 'pointsListView'"), R.id.pointsListView, "field 'pointsListView'");
    view = finder.findRequiredView(source, R.id.btn_add_point, "field 'btnAddPoint' and method 'onViewClicked'");
    target.btnAddPoint = finder.castView(view, R.id.btn_add_point, "field 'btnAddPoint'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_step2_back, "field 'btnStep2Back' and method 'onViewClicked'");
    target.btnStep2Back = finder.castView(view, R.id.btn_step2_back, "field 'btnStep2Back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_step2_submit, "field 'btnStep2Submit' and method 'onViewClicked'");
    target.btnStep2Submit = finder.castView(view, R.id.btn_step2_submit, "field 'btnStep2Submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.step2Layout = finder.castView(finder.findRequiredView(source, R.id.step_2_layout, "field 'step2Layout'"), R.id.step_2_layout, "field 'step2Layout'");
    target.routesListView = finder.castView(finder.findRequiredView(source, R.id.routesListView, "field 'routesListView'"), R.id.routesListView, "field 'routesListView'");
    view = finder.findRequiredView(source, R.id.btn_add_time_range, "field 'btnAddTimeRange' and method 'onViewClicked'");
    target.btnAddTimeRange = finder.castView(view, R.id.btn_add_time_range, "field 'btnAddTimeRange'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_step3_back, "field 'btnStep3Back' and method 'onViewClicked'");
    target.btnStep3Back = finder.castView(view, R.id.btn_step3_back, "field 'btnStep3Back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_step3_submit, "field 'btnStep3Submit' and method 'onViewClicked'");
    target.btnStep3Submit = finder.castView(view, R.id.btn_step3_submit, "field 'btnStep3Submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.step3Layout = finder.castView(finder.findRequiredView(source, R.id.step_3_layout, "field 'step3Layout'"), R.id.step_3_layout, "field 'step3Layout'");
    // childLayout and scrollview are bound last. Order does not matter between independent
    // lookups.
    target.childLayout = finder.castView(finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'"), R.id.childLayout, "field 'childLayout'");
    target.scrollview = finder.castView(finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'"), R.id.scrollview, "field 'scrollview'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.etTaskName = null;
    target.rb1 = null;
    target.rb2 = null;
    target.amCbWeekday1 = null;
    target.amCbWeekday2 = null;
    target.amCbWeekday3 = null;
    target.amCbWeekday4 = null;
    target.amCbWeekday5 = null;
    target.amCbWeekday6 = null;
    target.amCbWeekday7 = null;
    target.amCheckDayLayout = null;
    target.tvPatrolPeople = null;
    target.llPatrolPeople = null;
    target.tvSignRange = null;
    target.tbIfOpen = null;
    target.etRemark = null;
    target.btnCancel = null;
    target.tvTitleQr = null;
    target.btnStep1Submit = null;
    target.step1Layout = null;
    target.pointsListView = null;
    target.btnAddPoint = null;
    target.btnStep2Back = null;
    target.btnStep2Submit = null;
    target.step2Layout = null;
    target.routesListView = null;
    target.btnAddTimeRange = null;
    target.btnStep3Back = null;
    target.btnStep3Submit = null;
    target.step3Layout = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
