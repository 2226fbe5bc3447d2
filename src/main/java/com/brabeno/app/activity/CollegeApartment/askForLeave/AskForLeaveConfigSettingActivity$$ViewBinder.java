/*
 * Attaches the settings screen's six views to the activity's fields by id, then sends clicks on
 * the top submit button and on the add-setting button to the activity's onViewClicked. unbind
 * clears the same fields. bind has to run after the activity's layout is set, or the required
 * lookups fail.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class AskForLeaveConfigSettingActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.askForLeave.AskForLeaveConfigSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // titleTxt is looked up with the id from io.rong.imkit.R, the R class this file imports. The
    // other views use com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.submit_top_btn, "field 'submitTopBtn' and method 'onViewClicked'");
    target.submitTopBtn = finder.castView(view, com.brabeno.app.R.id.submit_top_btn, "field 'submitTopBtn'");
    // Both clickable views forward to the same onViewClicked, which tells them apart by view id.
    // The debouncing base class ignores a click that follows another one too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, com.brabeno.app.R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.settings_layout, "field 'settingsLayout'");
    target.settingsLayout = finder.castView(view, com.brabeno.app.R.id.settings_layout, "field 'settingsLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_setting_info_btn, "field 'addSettingInfoBtn' and method 'onViewClicked'");
    target.addSettingInfoBtn = finder.castView(view, com.brabeno.app.R.id.add_setting_info_btn, "field 'addSettingInfoBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * unbind clears exactly the fields that bind set, so the activity holds no view references
   * afterwards.
   */
  @Override
  public void unbind(T target) {
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.submitTopBtn = null;
    target.rlTitle = null;
    target.settingsLayout = null;
    target.addSettingInfoBtn = null;
  }
}
