/*
 * Connects the SelectRoomOnlineWork activity to its layout. bind looks up each required view by id
 * in source, casts it into the matching target field, and gives each of the seven clickable views
 * a DebouncingOnClickListener that forwards to target.onClick. unbind sets the same nineteen
 * fields back to null so the activity no longer holds its views. The activity calls bind right
 * after setContentView, because findRequiredView throws for any id missing from source. The
 * activity's onClick switch then decides what each forwarded click does.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class SelectRoomOnlineWork$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.SelectRoomOnlineWork> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description string that ButterKnife puts into its exception message when
   * the id is missing or the cast fails, so a crash names the field that broke instead of just a
   * number.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every clickable field, so one lookup serves both the field assignment and
    // the listener registration.
    View view;
    // This id must equal the one in @Bind and @OnClick on leftButton and in the onClick
    // switch. Otherwise the finish action is no longer reached.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // processed on the main thread, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same target.onClick, and the activity tells them apart only
        // by v.getId(). The ids here and the case labels in its switch must therefore be the same
        // values.
        target.onClick(p0);
      }
    });
    // Uses the id from io.rong.imkit.R, imported above. Most other ids here are qualified with
    // com.brabeno.app.R.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.txtTitleLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'"), com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    // Like leftButton, right_text is read from the imported io.rong.imkit.R, while the activity's
    // switch compares against com.brabeno.app.R.id.right_text. Both constants must hold the same
    // value, or this click reaches onClick but matches no case.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tabHost is only cast here; setup() and the two tabs are added later by the activity's
    // initViews, after bind has returned.
    target.tabHost = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tabHost, "field 'tabHost'"), com.brabeno.app.R.id.tabHost, "field 'tabHost'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.select_room_create_task_text, "field 'selectRoomCreateTaskText' and method 'onClick'");
    target.selectRoomCreateTaskText = finder.castView(view, com.brabeno.app.R.id.select_room_create_task_text, "field 'selectRoomCreateTaskText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selectRoomCreateTaskLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.select_room_create_task_layout, "field 'selectRoomCreateTaskLayout'"), com.brabeno.app.R.id.select_room_create_task_layout, "field 'selectRoomCreateTaskLayout'");
    target.workingList = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.working_list, "field 'workingList'"), com.brabeno.app.R.id.working_list, "field 'workingList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.working_stop, "field 'workingStop' and method 'onClick'");
    target.workingStop = finder.castView(view, com.brabeno.app.R.id.working_stop, "field 'workingStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.working_close, "field 'workingClose' and method 'onClick'");
    target.workingClose = finder.castView(view, com.brabeno.app.R.id.working_close, "field 'workingClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.working_edit, "field 'workingEdit' and method 'onClick'");
    target.workingEdit = finder.castView(view, com.brabeno.app.R.id.working_edit, "field 'workingEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.workingDataLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.working_data_layout, "field 'workingDataLayout'"), com.brabeno.app.R.id.working_data_layout, "field 'workingDataLayout'");
    target.overList = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.over_list, "field 'overList'"), com.brabeno.app.R.id.over_list, "field 'overList'");
    target.threeStateLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.three_state_layout, "field 'threeStateLayout'"), com.brabeno.app.R.id.three_state_layout, "field 'threeStateLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.working_start, "field 'workingStart' and method 'onClick'");
    target.workingStart = finder.castView(view, com.brabeno.app.R.id.working_start, "field 'workingStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.startLauout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.start_lauout, "field 'startLauout'"), com.brabeno.app.R.id.start_lauout, "field 'startLauout'");
    target.layoutChangePhone = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'"), com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangeTime = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'"), com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    target.changeTimeLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'"), com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
  }

  /**
   * Nulls every field that bind set but leaves the click listeners on the views. Until bind runs
   * again, the target must not read these fields.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.rightText = null;
    target.tabHost = null;
    target.selectRoomCreateTaskText = null;
    target.selectRoomCreateTaskLayout = null;
    target.workingList = null;
    target.workingStop = null;
    target.workingClose = null;
    target.workingEdit = null;
    target.workingDataLayout = null;
    target.overList = null;
    target.threeStateLayout = null;
    target.workingStart = null;
    target.startLauout = null;
    target.layoutChangePhone = null;
    target.layoutChangeTime = null;
    target.changeTimeLayout = null;
  }
}
