/*
 * Connects PrivateCarAddActivity's view fields to the views of its layout and sends their clicks
 * back to the activity. bind looks up each view by resource id through the ButterKnife Finder,
 * casts it to the field's declared type and assigns it. For the nine views that also have a click
 * handler, bind installs a DebouncingOnClickListener that passes the clicked view to
 * target.onClick, where the view id picks the action. unbind clears every field that bind set.
 * bind must run before any of those fields is read.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Typed on the activity or a subclass of it, so one binder serves both. ButterKnife.bind(this) in
 * the activity finds this class through ButterKnife's lookup by class name.
 */
public class PrivateCarAddActivity$$ViewBinder<T extends PrivateCarAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, here the activity, and the Finder decides how
   * to search it. The single local view is reused for each lookup, so each listener is attached to
   * the view just found, before the next lookup replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the given description when the id is not
    // in the layout. A renamed or removed layout id therefore surfaces here, at bind time, rather
    // than as a null field later.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // This description names the method too because this view's click is wired below. The cast
    // that follows uses a description naming only the field.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // The listener captures target, which is why bind's parameter is final. The debouncing base
    // drops a repeat click that arrives before the main thread has processed the post queued by
    // the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvTab2 gets no click listener here. The activity sets its own in setDataInfo once a car is
    // loaded.
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3' and method 'onClick'");
    target.tvTab3 = finder.castView(view, R.id.tv_tab_3, "field 'tvTab3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onClick'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pic_del_btn, "field 'picDelBtn' and method 'onClick'");
    target.picDelBtn = finder.castView(view, R.id.pic_del_btn, "field 'picDelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_carNum, "field 'etCarNum'");
    target.etCarNum = finder.castView(view, R.id.et_carNum, "field 'etCarNum'");
    view = finder.findRequiredView(source, R.id.tv_car_category, "field 'tvCarCategory' and method 'onClick'");
    target.tvCarCategory = finder.castView(view, R.id.tv_car_category, "field 'tvCarCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver' and method 'onClick'");
    target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_seat_count, "field 'etSeatCount'");
    target.etSeatCount = finder.castView(view, R.id.et_seat_count, "field 'etSeatCount'");
    view = finder.findRequiredView(source, R.id.et_color, "field 'etColor'");
    target.etColor = finder.castView(view, R.id.et_color, "field 'etColor'");
    view = finder.findRequiredView(source, R.id.et_tank_vol, "field 'etTankVol'");
    target.etTankVol = finder.castView(view, R.id.et_tank_vol, "field 'etTankVol'");
    view = finder.findRequiredView(source, R.id.et_brand, "field 'etBrand'");
    target.etBrand = finder.castView(view, R.id.et_brand, "field 'etBrand'");
    view = finder.findRequiredView(source, R.id.et_model, "field 'etModel'");
    target.etModel = finder.castView(view, R.id.et_model, "field 'etModel'");
    view = finder.findRequiredView(source, R.id.tv_situation, "field 'tvSituation' and method 'onClick'");
    target.tvSituation = finder.castView(view, R.id.tv_situation, "field 'tvSituation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate' and method 'onClick'");
    target.tvValidDate = finder.castView(view, R.id.tv_valid_date, "field 'tvValidDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_engine_num, "field 'etEngineNum'");
    target.etEngineNum = finder.castView(view, R.id.et_engine_num, "field 'etEngineNum'");
    view = finder.findRequiredView(source, R.id.et_chassis_num, "field 'etChassisNum'");
    target.etChassisNum = finder.castView(view, R.id.et_chassis_num, "field 'etChassisNum'");
    view = finder.findRequiredView(source, R.id.et_size, "field 'etSize'");
    target.etSize = finder.castView(view, R.id.et_size, "field 'etSize'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.et_price, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.tv_buy_time, "field 'tvBuyTime' and method 'onClick'");
    target.tvBuyTime = finder.castView(view, R.id.tv_buy_time, "field 'tvBuyTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_provider, "field 'etProvider'");
    target.etProvider = finder.castView(view, R.id.et_provider, "field 'etProvider'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    // clubTb and changeTypeTb are bound as plain views. The activity attaches a check-change
    // listener to clubTb in initViews and only reads the checked state of changeTypeTb.
    view = finder.findRequiredView(source, R.id.club_tb, "field 'clubTb'");
    target.clubTb = finder.castView(view, R.id.club_tb, "field 'clubTb'");
    view = finder.findRequiredView(source, R.id.change_type_lay, "field 'changeTypeLay'");
    target.changeTypeLay = finder.castView(view, R.id.change_type_lay, "field 'changeTypeLay'");
    view = finder.findRequiredView(source, R.id.change_type_tb, "field 'changeTypeTb'");
    target.changeTypeTb = finder.castView(view, R.id.change_type_tb, "field 'changeTypeTb'");
  }

  /**
   * Sets each field that bind assigned back to null. The click listeners are not removed and stay
   * on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnSubmit = null;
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
    target.tvSituation = null;
    target.tvValidDate = null;
    target.etEngineNum = null;
    target.etChassisNum = null;
    target.etSize = null;
    target.etPrice = null;
    target.tvBuyTime = null;
    target.etProvider = null;
    target.etRemark = null;
    target.clubTb = null;
    target.changeTypeLay = null;
    target.changeTypeTb = null;
  }
}
