/*
 * Fills the view fields of ElectricCarFilesAddActivity from its layout and routes its clicks, for
 * ButterKnife. bind looks up each required view by id, casts it to the field's widget type and
 * stores it on the target. For eleven ids it also attaches a listener that forwards to the
 * activity's single onClick, which switches on the view id. unbind clears the same thirty fields.
 * bind has to run before the activity reads any of these fields, and the ids here must match the
 * @Bind and @OnClick annotations on the activity.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The bound T lets one binder serve the activity or a subclass of it; ButterKnife.bind(this) in
 * the activity's initViews is what reaches this binder.
 */
public class ElectricCarFilesAddActivity$$ViewBinder<T extends ElectricCarFilesAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs inside ButterKnife.bind. finder and source decide where views are looked up, here the
   * activity's content view, so setContentView must already have inflated the layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the field when the layout has no view with this
    // id, and castView does the same when the view is not a TextView. A layout change that drops
    // or retypes a view therefore breaks at binding time, not at first use.
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // tvTab2 gets no click listener here; the activity's setDataInfo attaches one after a car has
    // been loaded.
    target.tvTab2 = (Button) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'"), R.id.tv_tab_2, "field 'tvTab2'");
    View view;
    // One local is reused for every view that needs both a field and a click listener, so each
    // such view is looked up once, then cast and wired.
    view = (View) finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3' and method 'onClick'");
    target.tvTab3 = (Button) finder.castView(view, R.id.tv_tab_3, "field 'tvTab3'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one, so a quick double tap calls onClick once. Every listener here passes the
    // clicked view on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onClick'");
    target.ivPic = (ImageView) finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.pic_del_btn, "field 'picDelBtn' and method 'onClick'");
    target.picDelBtn = (ImageButton) finder.castView(view, R.id.pic_del_btn, "field 'picDelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain input fields such as this one get no listener; only views named in the activity's
    // @OnClick list are wired.
    target.etCarNum = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_carNum, "field 'etCarNum'"), R.id.et_carNum, "field 'etCarNum'");
    view = (View) finder.findRequiredView(source, R.id.tv_car_category, "field 'tvCarCategory' and method 'onClick'");
    target.tvCarCategory = (TextView) finder.castView(view, R.id.tv_car_category, "field 'tvCarCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver' and method 'onClick'");
    target.tvDriver = (TextView) finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSeatCount = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_seat_count, "field 'etSeatCount'"), R.id.et_seat_count, "field 'etSeatCount'");
    target.etColor = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_color, "field 'etColor'"), R.id.et_color, "field 'etColor'");
    target.etTankVol = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_tank_vol, "field 'etTankVol'"), R.id.et_tank_vol, "field 'etTankVol'");
    target.etBrand = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_brand, "field 'etBrand'"), R.id.et_brand, "field 'etBrand'");
    target.etModel = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_model, "field 'etModel'"), R.id.et_model, "field 'etModel'");
    target.etEngineNum = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_engine_num, "field 'etEngineNum'"), R.id.et_engine_num, "field 'etEngineNum'");
    target.etChassisNum = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_chassis_num, "field 'etChassisNum'"), R.id.et_chassis_num, "field 'etChassisNum'");
    target.etPrice = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_price, "field 'etPrice'"), R.id.et_price, "field 'etPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_buy_time, "field 'tvBuyTime' and method 'onClick'");
    target.tvBuyTime = (TextView) finder.castView(view, R.id.tv_buy_time, "field 'tvBuyTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etProvider = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_provider, "field 'etProvider'"), R.id.et_provider, "field 'etProvider'");
    view = (View) finder.findRequiredView(source, R.id.tv_situation, "field 'tvSituation' and method 'onClick'");
    target.tvSituation = (TextView) finder.castView(view, R.id.tv_situation, "field 'tvSituation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate' and method 'onClick'");
    target.tvValidDate = (TextView) finder.castView(view, R.id.tv_valid_date, "field 'tvValidDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRemark = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'"), R.id.et_remark, "field 'etRemark'");
    target.etMachineNum = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_machine_num, "field 'etMachineNum'"), R.id.et_machine_num, "field 'etMachineNum'");
    view = (View) finder.findRequiredView(source, R.id.tv_install_time, "field 'tvInstallTime' and method 'onClick'");
    target.tvInstallTime = (TextView) finder.castView(view, R.id.tv_install_time, "field 'tvInstallTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_remove_time, "field 'tvRemoveTime' and method 'onClick'");
    target.tvRemoveTime = (TextView) finder.castView(view, R.id.tv_remove_time, "field 'tvRemoveTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Toggles and layouts are bound without listeners. The activity adds the clubTb checked-change
    // listener itself in initViews, after binding.
    target.clubTb = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.club_tb, "field 'clubTb'"), R.id.club_tb, "field 'clubTb'");
    target.tvJoinClubTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_join_club_time, "field 'tvJoinClubTime'"), R.id.tv_join_club_time, "field 'tvJoinClubTime'");
    target.llJoinClubTime = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_join_club_time, "field 'llJoinClubTime'"), R.id.ll_join_club_time, "field 'llJoinClubTime'");
    target.changeTypeLay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.change_type_lay, "field 'changeTypeLay'"), R.id.change_type_lay, "field 'changeTypeLay'");
    target.changeTypeTb = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.change_type_tb, "field 'changeTypeTb'"), R.id.change_type_tb, "field 'changeTypeTb'");
    target.etSize = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_size, "field 'etSize'"), R.id.et_size, "field 'etSize'");
    // The submit button has no field on the activity, so it is looked up only to attach its
    // listener; its click reaches onClick, which runs validate.
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind so the activity no longer holds its views. The click listeners
   * stay on the views; nothing here removes them.
   */
  @Override
  public void unbind(T target) {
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
