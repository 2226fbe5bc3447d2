/*
 * Connects the views of a CarFilesAddActivity layout to its fields and sends their clicks to it.
 * bind looks up each view by resource ID through the Finder, casts it to the field's type and
 * stores it on the target. For eleven of those IDs it also installs a DebouncingOnClickListener
 * that forwards to target.onClick, which then switches on the view ID. unbind sets the thirty
 * stored fields back to null and leaves the listeners set in bind on their views.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The bound T lets one binder serve CarFilesAddActivity and any subclass of it, because every
 * field and the onClick method it touches are reached through that type.
 */
public class CarFilesAddActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.CarFilesAddActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the object the Finder searches, such as an activity or a root view. findRequiredView
   * fails when an ID is missing from the layout, and the quoted text names the field or method in
   * that failure. So every ID listed here must be present in the layout before bind can complete.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each ID that needs both a field and a listener, so the listener goes on
    // the same instance that was cast into the field.
    View view;
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title,
        "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvTab2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_2,
        "field 'tvTab2'"), R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.tv_tab_3,
        "field 'tvTab3' and method 'onClick'");
    target.tvTab3 = finder.castView(view, R.id.tv_tab_3, "field 'tvTab3'");
    // A DebouncingOnClickListener ignores a click that arrives on any debounced view before the
    // previous click's reset has run on the main thread, so a quick double tap reaches onClick
    // only once. The same pattern repeats for every clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pic,
        "field 'ivPic' and method 'onClick'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pic_del_btn,
        "field 'picDelBtn' and method 'onClick'");
    target.picDelBtn = finder.castView(view, R.id.pic_del_btn, "field 'picDelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain input views such as this one get a field but no listener, because the activity only
    // reads their text when it builds a request.
    target.etCarNum = finder.castView((View) finder.findRequiredView(source, R.id.et_carNum,
        "field 'etCarNum'"), R.id.et_carNum, "field 'etCarNum'");
    view = finder.findRequiredView(source, R.id.tv_car_category,
        "field 'tvCarCategory' and method 'onClick'");
    target.tvCarCategory = finder.castView(view, R.id.tv_car_category, "field 'tvCarCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_driver,
        "field 'tvDriver' and method 'onClick'");
    target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etSeatCount = finder.castView((View) finder.findRequiredView(source, R.id.et_seat_count,
        "field 'etSeatCount'"), R.id.et_seat_count, "field 'etSeatCount'");
    target.etColor = finder.castView((View) finder.findRequiredView(source, R.id.et_color,
        "field 'etColor'"), R.id.et_color, "field 'etColor'");
    target.etTankVol = finder.castView((View) finder.findRequiredView(source, R.id.et_tank_vol,
        "field 'etTankVol'"), R.id.et_tank_vol, "field 'etTankVol'");
    target.etBrand = finder.castView((View) finder.findRequiredView(source, R.id.et_brand,
        "field 'etBrand'"), R.id.et_brand, "field 'etBrand'");
    target.etModel = finder.castView((View) finder.findRequiredView(source, R.id.et_model,
        "field 'etModel'"), R.id.et_model, "field 'etModel'");
    target.etEngineNum = finder.castView((View) finder.findRequiredView(source, R.id.et_engine_num,
        "field 'etEngineNum'"), R.id.et_engine_num, "field 'etEngineNum'");
    target.etChassisNum = finder.castView((View) finder.findRequiredView(source, R.id.et_chassis_num,
        "field 'etChassisNum'"), R.id.et_chassis_num, "field 'etChassisNum'");
    target.etPrice = finder.castView((View) finder.findRequiredView(source, R.id.et_price,
        "field 'etPrice'"), R.id.et_price, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.tv_buy_time,
        "field 'tvBuyTime' and method 'onClick'");
    target.tvBuyTime = finder.castView(view, R.id.tv_buy_time, "field 'tvBuyTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etProvider = finder.castView((View) finder.findRequiredView(source, R.id.et_provider,
        "field 'etProvider'"), R.id.et_provider, "field 'etProvider'");
    view = finder.findRequiredView(source, R.id.tv_situation,
        "field 'tvSituation' and method 'onClick'");
    target.tvSituation = finder.castView(view, R.id.tv_situation, "field 'tvSituation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_valid_date,
        "field 'tvValidDate' and method 'onClick'");
    target.tvValidDate = finder.castView(view, R.id.tv_valid_date, "field 'tvValidDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etRemark = finder.castView((View) finder.findRequiredView(source, R.id.et_remark,
        "field 'etRemark'"), R.id.et_remark, "field 'etRemark'");
    target.etMachineNum = finder.castView((View) finder.findRequiredView(source, R.id.et_machine_num,
        "field 'etMachineNum'"), R.id.et_machine_num, "field 'etMachineNum'");
    view = finder.findRequiredView(source, R.id.tv_install_time,
        "field 'tvInstallTime' and method 'onClick'");
    target.tvInstallTime = finder.castView(view, R.id.tv_install_time, "field 'tvInstallTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remove_time,
        "field 'tvRemoveTime' and method 'onClick'");
    target.tvRemoveTime = finder.castView(view, R.id.tv_remove_time, "field 'tvRemoveTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.clubTb = finder.castView((View) finder.findRequiredView(source, R.id.club_tb,
        "field 'clubTb'"), R.id.club_tb, "field 'clubTb'");
    target.tvJoinClubTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_join_club_time,
        "field 'tvJoinClubTime'"), R.id.tv_join_club_time, "field 'tvJoinClubTime'");
    target.llJoinClubTime = finder.castView((View) finder.findRequiredView(source, R.id.ll_join_club_time,
        "field 'llJoinClubTime'"), R.id.ll_join_club_time, "field 'llJoinClubTime'");
    target.changeTypeLay = finder.castView((View) finder.findRequiredView(source, R.id.change_type_lay,
        "field 'changeTypeLay'"), R.id.change_type_lay, "field 'changeTypeLay'");
    target.changeTypeTb = finder.castView((View) finder.findRequiredView(source, R.id.change_type_tb,
        "field 'changeTypeTb'"), R.id.change_type_tb, "field 'changeTypeTb'");
    target.etSize = finder.castView((View) finder.findRequiredView(source, R.id.et_size,
        "field 'etSize'"), R.id.et_size, "field 'etSize'");
    // The submit button is looked up only to attach a listener. The activity keeps no field for
    // it, which is why unbind has no matching line.
    view = finder.findRequiredView(source, R.id.btn_submit,
        "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared here. The listeners set in bind stay on their views and keep
   * calling target.onClick.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.ivPic = null;
    target.picDelBtn = null;
    target.etCarNum = null;
    target.tvCarCategory = null;
    target.tvDriver = null;
    target.etSeatCount = null;
    target.etColor = null;
    target.etTankVol = null;
    target.etBrand = null;
    target.etModel = null;
    target.etEngineNum = null;
    target.etChassisNum = null;
    target.etPrice = null;
    target.tvBuyTime = null;
    target.etProvider = null;
    target.tvSituation = null;
    target.tvValidDate = null;
    target.etRemark = null;
    target.etMachineNum = null;
    target.tvInstallTime = null;
    target.tvRemoveTime = null;
    target.clubTb = null;
    target.tvJoinClubTime = null;
    target.llJoinClubTime = null;
    target.changeTypeLay = null;
    target.changeTypeTb = null;
    target.etSize = null;
  }
}
