/*
 * Connects the view fields of PatrolTaskEditActivity to the views of its layout, and sends clicks
 * on six of them to its single onViewClicked handler. bind finds each required view by id through
 * the Finder, casts it to the field's declared type and stores it on target. unbind later clears
 * the same 27 fields. The binder keeps no state of its own; everything lives on the target
 * activity. bind therefore has to run after the activity's content view exists, which the activity
 * ensures by calling ButterKnife.bind inside initViews, after setContentView.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class PatrolTaskEditActivity$$ViewBinder<T extends PatrolTaskEditActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each block follows the same two steps, with view reused as scratch: look the id up under
     * source, then cast and assign. A field whose description mentions a method also gets a click
     * listener attached to that same view right afterwards.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception built from the description string when the id
        // is not found under source. That makes a layout missing any of these ids fail at bind
        // time, not later as a null field.
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
        // castView checks the found view against the field's declared type, here ImageButton. The
        // third argument is the description reported if that cast fails.
        target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to doClick.
        // The activity's onViewClicked then dispatches on the clicked view's id.
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
              target.onViewClicked(p0);
            }
          });
        // This id is resolved through io.rong.imkit.R, which is imported above. Most other ids are
        // qualified with com.brabeno.app.R.
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        // From here every id comes from the app's own R class. The field types these views are
        // cast to are those declared on the activity: LinearLayout, EditText, RadioButton,
        // CheckBox and so on.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
        target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.et_task_name, "field 'etTaskName'");
        target.etTaskName = finder.castView(view, com.brabeno.app.R.id.et_task_name, "field 'etTaskName'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.rb1, "field 'rb1'");
        target.rb1 = finder.castView(view, com.brabeno.app.R.id.rb1, "field 'rb1'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.rb2, "field 'rb2'");
        target.rb2 = finder.castView(view, com.brabeno.app.R.id.rb2, "field 'rb2'");
        // The seven weekday check boxes are bound one by one. The activity reads them back in
        // order 1 to 7 to build its comma-separated repeat-day string.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.am_cb_weekday_1, "field 'amCbWeekday1'");
        target.amCbWeekday1 = finder.castView(view, com.brabeno.app.R.id.am_cb_weekday_1, "field 'amCbWeekday1'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.am_cb_weekday_2, "field 'amCbWeekday2'");
        target.amCbWeekday2 = finder.castView(view, com.brabeno.app.R.id.am_cb_weekday_2, "field 'amCbWeekday2'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.am_cb_weekday_3, "field 'amCbWeekday3'");
        target.amCbWeekday3 = finder.castView(view, com.brabeno.app.R.id.am_cb_weekday_3, "field 'amCbWeekday3'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.am_cb_weekday_4, "field 'amCbWeekday4'");
        target.amCbWeekday4 = finder.castView(view, com.brabeno.app.R.id.am_cb_weekday_4, "field 'amCbWeekday4'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.am_cb_weekday_5, "field 'amCbWeekday5'");
        target.amCbWeekday5 = finder.castView(view, com.brabeno.app.R.id.am_cb_weekday_5, "field 'amCbWeekday5'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.am_cb_weekday_6, "field 'amCbWeekday6'");
        target.amCbWeekday6 = finder.castView(view, com.brabeno.app.R.id.am_cb_weekday_6, "field 'amCbWeekday6'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.am_cb_weekday_7, "field 'amCbWeekday7'");
        target.amCbWeekday7 = finder.castView(view, com.brabeno.app.R.id.am_cb_weekday_7, "field 'amCbWeekday7'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.am_check_day_layout, "field 'amCheckDayLayout'");
        target.amCheckDayLayout = finder.castView(view, com.brabeno.app.R.id.am_check_day_layout, "field 'amCheckDayLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_patrol_people, "field 'tvPatrolPeople'");
        target.tvPatrolPeople = finder.castView(view, com.brabeno.app.R.id.tv_patrol_people, "field 'tvPatrolPeople'");
        // The whole people row is clickable, not just its text view. Tapping it reaches
        // onViewClicked with this row's id, which opens the people picker.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_patrol_people, "field 'llPatrolPeople' and method 'onViewClicked'");
        target.llPatrolPeople = finder.castView(view, com.brabeno.app.R.id.ll_patrol_people, "field 'llPatrolPeople'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
              target.onViewClicked(p0);
            }
          });
        // tvSignRange is both displayed and clickable. A click opens the numeric input dialog that
        // writes its result back into this same TextView.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_sign_range, "field 'tvSignRange' and method 'onViewClicked'");
        target.tvSignRange = finder.castView(view, com.brabeno.app.R.id.tv_sign_range, "field 'tvSignRange'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
              target.onViewClicked(p0);
            }
          });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tb_if_open, "field 'tbIfOpen'");
        target.tbIfOpen = finder.castView(view, com.brabeno.app.R.id.tb_if_open, "field 'tbIfOpen'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_title_qr, "field 'tvTitleQr'");
        target.tvTitleQr = finder.castView(view, com.brabeno.app.R.id.tv_title_qr, "field 'tvTitleQr'");
        // Both list views are of the wrap-in-ScrollView list type declared on the activity. The
        // activity attaches their adapters and swipe menus only after bind has filled these
        // fields.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.pointsListView, "field 'pointsListView'");
        target.pointsListView = finder.castView(view, com.brabeno.app.R.id.pointsListView, "field 'pointsListView'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_add_point, "field 'btnAddPoint' and method 'onViewClicked'");
        target.btnAddPoint = finder.castView(view, com.brabeno.app.R.id.btn_add_point, "field 'btnAddPoint'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
              target.onViewClicked(p0);
            }
          });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.routesListView, "field 'routesListView'");
        target.routesListView = finder.castView(view, com.brabeno.app.R.id.routesListView, "field 'routesListView'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_add_time_range, "field 'btnAddTimeRange' and method 'onViewClicked'");
        target.btnAddTimeRange = finder.castView(view, com.brabeno.app.R.id.btn_add_time_range, "field 'btnAddTimeRange'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
              target.onViewClicked(p0);
            }
          });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.et_remark, "field 'etRemark'");
        target.etRemark = finder.castView(view, com.brabeno.app.R.id.et_remark, "field 'etRemark'");
        // The submit control is bound as a TextView but carries a click listener like the buttons.
        // onViewClicked validates the form before sending.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_do_submit, "field 'btnDoSubmit' and method 'onViewClicked'");
        target.btnDoSubmit = finder.castView(view, com.brabeno.app.R.id.btn_do_submit, "field 'btnDoSubmit'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
              target.onViewClicked(p0);
            }
          });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.childLayout, "field 'childLayout'");
        target.childLayout = finder.castView(view, com.brabeno.app.R.id.childLayout, "field 'childLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.scrollview, "field 'scrollview'");
        target.scrollview = finder.castView(view, com.brabeno.app.R.id.scrollview, "field 'scrollview'");
      }

    /**
     * Nulls every field that bind assigned, 27 in all, so the activity no longer holds these
     * views. Click listeners set on the views themselves are not removed here.
     */
    @Override public void unbind(T target) {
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
        target.tvTitleQr = null;
        target.pointsListView = null;
        target.btnAddPoint = null;
        target.routesListView = null;
        target.btnAddTimeRange = null;
        target.etRemark = null;
        target.btnDoSubmit = null;
        target.childLayout = null;
        target.scrollview = null;
      }
  }
