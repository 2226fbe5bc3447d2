/*
 * Connects the views of MyPrivateCarActivity's layout to its fields and sends clicks on eight of
 * them to one handler. bind looks up each id in source through the finder, casts the view to the
 * field's type and stores it on the target. The eight clickable views also get a listener that
 * forwards the clicked view to target.onViewClicked, which then tells them apart by id. unbind
 * sets every field that bind filled back to null, so a field added to bind needs a matching line
 * in unbind.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * The bound type is generic so that any MyPrivateCarActivity subtype can be filled. Fields are
 * read and written directly, so the target's bound fields must not be private.
 */
public class MyPrivateCarActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.MyPrivateCarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so an id missing from the layout fails the whole
   * bind. The field is never left null. The description strings only name the field and method in
   * that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. It matters past the cast only for views that also
    // receive a click listener.
    View view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. All eight
    // clickable views route to the same onViewClicked, and the activity switches on the view id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    // android.R.id.tabs and android.R.id.tabcontent are the framework ids that TabHost.setup()
    // searches for. The layout must use exactly these ids, not app-defined ones.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, android.R.id.tabs, "field 'tabs'");
    // The layout id iv_pic binds to the field ivCarPic, and pic_del_btn below binds to
    // carPicDelBtn. Field names and ids differ here, so search by id when tracing clicks.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivCarPic' and method 'onViewClicked'");
    target.ivCarPic = finder.castView(view, R.id.iv_pic, "field 'ivCarPic'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.pic_del_btn, "field 'carPicDelBtn' and method 'onViewClicked'");
    target.carPicDelBtn = finder.castView(view, R.id.pic_del_btn, "field 'carPicDelBtn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_carNum, "field 'etCarNum'");
    target.etCarNum = finder.castView(view, R.id.et_carNum, "field 'etCarNum'");
    view = finder.findRequiredView(source, R.id.tv_car_category, "field 'tvCarCategory' and method 'onViewClicked'");
    target.tvCarCategory = finder.castView(view, R.id.tv_car_category, "field 'tvCarCategory'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'");
    target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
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
    view = finder.findRequiredView(source, R.id.tv_situation, "field 'tvSituation' and method 'onViewClicked'");
    target.tvSituation = finder.castView(view, R.id.tv_situation, "field 'tvSituation'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onViewClicked(clicked);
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
    view = finder.findRequiredView(source, R.id.tv_buy_time, "field 'tvBuyTime' and method 'onViewClicked'");
    target.tvBuyTime = finder.castView(view, R.id.tv_buy_time, "field 'tvBuyTime'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_provider, "field 'etProvider'");
    target.etProvider = finder.castView(view, R.id.et_provider, "field 'etProvider'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate' and method 'onViewClicked'");
    target.tvValidDate = finder.castView(view, R.id.tv_valid_date, "field 'tvValidDate'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    // Only the view reference is bound for the toggle. Its checked-change listener is attached
    // later in the activity's initViews.
    view = finder.findRequiredView(source, R.id.club_tb, "field 'clubTb'");
    target.clubTb = finder.castView(view, R.id.club_tb, "field 'clubTb'");
    view = finder.findRequiredView(source, R.id.scrollView2, "field 'scrollView2'");
    target.scrollView2 = finder.castView(view, R.id.scrollView2, "field 'scrollView2'");
    view = finder.findRequiredView(source, R.id.linear1, "field 'linear1'");
    target.linear1 = finder.castView(view, R.id.linear1, "field 'linear1'");
    view = finder.findRequiredView(source, R.id.insurance_listView, "field 'insuranceListView'");
    target.insuranceListView = finder.castView(view, R.id.insurance_listView, "field 'insuranceListView'");
    view = finder.findRequiredView(source, R.id.btn_add_insurance, "field 'btnAddInsurance' and method 'onViewClicked'");
    target.btnAddInsurance = finder.castView(view, R.id.btn_add_insurance, "field 'btnAddInsurance'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.linear2, "field 'linear2'");
    target.linear2 = finder.castView(view, R.id.linear2, "field 'linear2'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    // The host is bound after its tabs and content. Order does not matter, because tabhost.setup()
    // runs only after bind returns.
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabhost'");
    target.tabhost = finder.castView(view, R.id.tabhost, "field 'tabhost'");
  }

  /**
   * Nulls the same fields bind assigned, in the same order. Click listeners set on the views
   * themselves stay attached, because only the target's references are cleared.
   */
  @Override public void unbind(T target) {
    target.btnSubmit = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tabs = null;
    target.ivCarPic = null;
    target.carPicDelBtn = null;
    target.etCarNum = null;
    target.tvCarCategory = null;
    target.tvDriver = null;
    target.etSeatCount = null;
    target.etColor = null;
    target.etTankVol = null;
    target.etBrand = null;
    target.etModel = null;
    target.tvSituation = null;
    target.etEngineNum = null;
    target.etChassisNum = null;
    target.etSize = null;
    target.etPrice = null;
    target.tvBuyTime = null;
    target.etProvider = null;
    target.etRemark = null;
    target.tvValidDate = null;
    target.clubTb = null;
    target.scrollView2 = null;
    target.linear1 = null;
    target.insuranceListView = null;
    target.btnAddInsurance = null;
    target.linear2 = null;
    target.tabcontent = null;
    target.tabhost = null;
  }
}
