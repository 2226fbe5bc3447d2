/*
 * Connects the layout of AddCalendarDataActivity to that activity's fields. bind looks up each
 * required view by resource ID and casts it into the matching field of the target. For the six
 * tappable views (both save buttons, the type row and the three date fields) it also installs a
 * listener that forwards the tapped view to target.onViewClicked, which tells them apart by ID.
 * unbind clears the same eighteen fields.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddCalendarDataActivity$$ViewBinder<T extends AddCalendarDataActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder and target are declared final so the anonymous listeners below can capture them; source
   * is the root the finder searches for each ID.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description when the layout has no
    // view with the ID, so every bound view must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.btn_save_top, "field 'btnSaveTop' and method 'onViewClicked'");
    target.btnSaveTop = finder.castView(view, R.id.btn_save_top, "field 'btnSaveTop'");
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etCalTitle = finder.castView(finder.findRequiredView(source, R.id.et_cal_title, "field 'etCalTitle'"), R.id.et_cal_title, "field 'etCalTitle'");
    target.circleBg = finder.castView(finder.findRequiredView(source, R.id.circle, "field 'circleBg'"), R.id.circle, "field 'circleBg'");
    target.circleText = finder.castView(finder.findRequiredView(source, R.id.circle_text, "field 'circleText'"), R.id.circle_text, "field 'circleText'");
    target.circleLay = finder.castView(finder.findRequiredView(source, R.id.circle_lay, "field 'circleLay'"), R.id.circle_lay, "field 'circleLay'");
    target.tvTypeName = finder.castView(finder.findRequiredView(source, R.id.tv_type_name, "field 'tvTypeName'"), R.id.tv_type_name, "field 'tvTypeName'");
    view = finder.findRequiredView(source, R.id.ll_cal_type, "field 'llCalType' and method 'onViewClicked'");
    target.llCalType = finder.castView(view, R.id.ll_cal_type, "field 'llCalType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are only looked up and cast; castView names the field in its
    // error if the view is not of the field's declared type.
    target.rg = finder.castView(finder.findRequiredView(source, R.id.rg_single_or_period, "field 'rg'"), R.id.rg_single_or_period, "field 'rg'");
    target.rbSingle = finder.castView(finder.findRequiredView(source, R.id.rb_single, "field 'rbSingle'"), R.id.rb_single, "field 'rbSingle'");
    view = finder.findRequiredView(source, R.id.single_date, "field 'singleDate' and method 'onViewClicked'");
    target.singleDate = finder.castView(view, R.id.single_date, "field 'singleDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cbYearRepeat = finder.castView(finder.findRequiredView(source, R.id.cb_year_repeat, "field 'cbYearRepeat'"), R.id.cb_year_repeat, "field 'cbYearRepeat'");
    target.rbPeriod = finder.castView(finder.findRequiredView(source, R.id.rb_period, "field 'rbPeriod'"), R.id.rb_period, "field 'rbPeriod'");
    view = finder.findRequiredView(source, R.id.period_start, "field 'periodStart' and method 'onViewClicked'");
    target.periodStart = finder.castView(view, R.id.period_start, "field 'periodStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.period_end, "field 'periodEnd' and method 'onViewClicked'");
    target.periodEnd = finder.castView(view, R.id.period_end, "field 'periodEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llDate = finder.castView(finder.findRequiredView(source, R.id.ll_date, "field 'llDate'"), R.id.ll_date, "field 'llDate'");
    target.etRemark = finder.castView(finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'"), R.id.et_remark, "field 'etRemark'");
    target.photoGridview = finder.castView(finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'"), R.id.photo_gridview, "field 'photoGridview'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the activity no longer reaches the views through them; the
   * click listeners set on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.btnSaveTop = null;
    target.etCalTitle = null;
    target.circleBg = null;
    target.circleText = null;
    target.circleLay = null;
    target.tvTypeName = null;
    target.llCalType = null;
    target.rg = null;
    target.rbSingle = null;
    target.singleDate = null;
    target.cbYearRepeat = null;
    target.rbPeriod = null;
    target.periodStart = null;
    target.periodEnd = null;
    target.llDate = null;
    target.etRemark = null;
    target.photoGridview = null;
    target.btnSave = null;
  }
}
