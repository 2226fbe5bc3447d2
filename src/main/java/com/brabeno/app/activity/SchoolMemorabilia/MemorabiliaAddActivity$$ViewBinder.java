/*
 * Connects the memorabilia add screen's views to the activity. bind looks up each required view by
 * id in source, casts it to its field's type and stores it on the target. It also attaches a
 * debounced click listener to the five clickable views, each forwarding to target.onClick. unbind
 * nulls all fourteen fields that bind set, so it belongs after bind, and the activity must not use
 * these views afterwards.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class MemorabiliaAddActivity$$ViewBinder<T extends MemorabiliaAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings are used only in the finder's error messages when a view id is missing
   * or has the wrong type, so a layout lacking any of these ids fails here rather than later with
   * a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is kept in a local so the same instance can be both stored in the field and
    // given the click listener.
    view = finder.findRequiredView(source, R.id.mm_tv_time, "field 'mmTvTime' and method 'onClick'");
    target.mmTvTime = finder.castView(view, R.id.mm_tv_time, "field 'mmTvTime'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession. This keeps a double
    // tap from, for example, opening two dialogs or posting the save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields with no click handler are looked up and cast in a single expression, since the view
    // is not needed again.
    target.mmEtTitle = finder.castView(finder.findRequiredView(source, R.id.mm_et_title, "field 'mmEtTitle'"), R.id.mm_et_title, "field 'mmEtTitle'");
    target.mmEtContent = finder.castView(finder.findRequiredView(source, R.id.mm_et_content, "field 'mmEtContent'"), R.id.mm_et_content, "field 'mmEtContent'");
    target.mmPhotoGridview = finder.castView(finder.findRequiredView(source, R.id.mm_photo_gridview, "field 'mmPhotoGridview'"), R.id.mm_photo_gridview, "field 'mmPhotoGridview'");
    view = finder.findRequiredView(source, R.id.tv_range, "field 'tvRange' and method 'onClick'");
    target.tvRange = finder.castView(view, R.id.tv_range, "field 'tvRange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three category checkboxes are bound without click listeners; the activity attaches a
    // checked-change listener to the college one itself.
    target.cbCollegeEvent = finder.castView(finder.findRequiredView(source, R.id.cb_college_event, "field 'cbCollegeEvent'"), R.id.cb_college_event, "field 'cbCollegeEvent'");
    target.cbHistoryEvent = finder.castView(finder.findRequiredView(source, R.id.cb_history_event, "field 'cbHistoryEvent'"), R.id.cb_history_event, "field 'cbHistoryEvent'");
    target.cbIndustryEvent = finder.castView(finder.findRequiredView(source, R.id.cb_industry_event, "field 'cbIndustryEvent'"), R.id.cb_industry_event, "field 'cbIndustryEvent'");
    target.mmTvCollege = finder.castView(finder.findRequiredView(source, R.id.mm_tv_college, "field 'mmTvCollege'"), R.id.mm_tv_college, "field 'mmTvCollege'");
    view = finder.findRequiredView(source, R.id.ll_college_lay, "field 'llCollegeLay' and method 'onClick'");
    target.llCollegeLay = finder.castView(view, R.id.ll_college_lay, "field 'llCollegeLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The save control is declared as a TextView in the activity, so the cast here targets
    // TextView whatever widget the layout uses.
    view = finder.findRequiredView(source, R.id.mm_btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.mm_btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // childLayout and scrollview are read by the activity to scroll the college row into view once
    // it is shown.
    target.childLayout = finder.castView(finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'"), R.id.childLayout, "field 'childLayout'");
    target.scrollview = finder.castView(finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'"), R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Nulling each field drops the activity's references to the view hierarchy; the click listeners
   * set in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.mmTvTime = null;
    target.mmEtTitle = null;
    target.mmEtContent = null;
    target.mmPhotoGridview = null;
    target.tvRange = null;
    target.tvType = null;
    target.cbCollegeEvent = null;
    target.cbHistoryEvent = null;
    target.cbIndustryEvent = null;
    target.mmTvCollege = null;
    target.llCollegeLay = null;
    target.btnSave = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
