/*
 * Connects the views of PrivateCarDetailActivity's layout to its fields and click handler. bind
 * looks up each required view by resource id through the Finder and casts it into the matching
 * target field. For six views (tvTab3, ivPic, btnUpdate, btnDelete, btnPass, btnRefuse) it also
 * installs a debouncing click listener that forwards to target.onViewClicked. unbind sets the same
 * fields back to null. ButterKnife.bind(activity) runs bind, so these fields are usable only after
 * that call.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Generic over T so that the same binder also serves subclasses of PrivateCarDetailActivity;
 * fields are written directly on the target, so they must not be private there.
 */
public class PrivateCarDetailActivity$$ViewBinder<T extends PrivateCarDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws with the quoted description if the layout
   * lacks that id. A layout missing any one of these ids therefore fails at bind time instead of
   * leaving a null field. The single local view is reused for every lookup, so each listener is
   * attached before view is reassigned to the next lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tvTab2 gets no listener here; the activity sets its click handler itself, and only after the
    // car data has been loaded.
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    // The description names both the field and onViewClicked because this one view serves both
    // roles; the text is used only in the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3' and method 'onViewClicked'");
    target.tvTab3 = finder.castView(view, R.id.tv_tab_3, "field 'tvTab3'");
    // DebouncingOnClickListener ignores further clicks until the current click has been handled,
    // so a fast double tap reaches onViewClicked once. The handler receives the clicked view and
    // dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_carNum, "field 'tvCarNum'");
    target.tvCarNum = finder.castView(view, R.id.tv_carNum, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.tv_car_category, "field 'tvCarCategory'");
    target.tvCarCategory = finder.castView(view, R.id.tv_car_category, "field 'tvCarCategory'");
    view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'");
    target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view = finder.findRequiredView(source, R.id.tv_seat_count, "field 'tvSeatCount'");
    target.tvSeatCount = finder.castView(view, R.id.tv_seat_count, "field 'tvSeatCount'");
    view = finder.findRequiredView(source, R.id.tv_color, "field 'tvColor'");
    target.tvColor = finder.castView(view, R.id.tv_color, "field 'tvColor'");
    view = finder.findRequiredView(source, R.id.tv_tank_vol, "field 'tvTankVol'");
    target.tvTankVol = finder.castView(view, R.id.tv_tank_vol, "field 'tvTankVol'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
    target.tvBrand = finder.castView(view, R.id.tv_brand, "field 'tvBrand'");
    view = finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'");
    target.tvModel = finder.castView(view, R.id.tv_model, "field 'tvModel'");
    view = finder.findRequiredView(source, R.id.tv_situation, "field 'tvSituation'");
    target.tvSituation = finder.castView(view, R.id.tv_situation, "field 'tvSituation'");
    view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate'");
    target.tvValidDate = finder.castView(view, R.id.tv_valid_date, "field 'tvValidDate'");
    view = finder.findRequiredView(source, R.id.tv_engine_num, "field 'tvEngineNum'");
    target.tvEngineNum = finder.castView(view, R.id.tv_engine_num, "field 'tvEngineNum'");
    view = finder.findRequiredView(source, R.id.tv_chassis_num, "field 'tvChassisNum'");
    target.tvChassisNum = finder.castView(view, R.id.tv_chassis_num, "field 'tvChassisNum'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
    target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_buy_time, "field 'tvBuyTime'");
    target.tvBuyTime = finder.castView(view, R.id.tv_buy_time, "field 'tvBuyTime'");
    view = finder.findRequiredView(source, R.id.tv_provider, "field 'tvProvider'");
    target.tvProvider = finder.castView(view, R.id.tv_provider, "field 'tvProvider'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_isvip, "field 'tvIsvip'");
    target.tvIsvip = finder.castView(view, R.id.tv_isvip, "field 'tvIsvip'");
    // editBtnLay is bound without a listener; the activity only switches its visibility according
    // to the isMgr and readOnly intent extras.
    view = finder.findRequiredView(source, R.id.edit_btn_lay, "field 'editBtnLay'");
    target.editBtnLay = finder.castView(view, R.id.edit_btn_lay, "field 'editBtnLay'");
    view = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = finder.castView(view, R.id.btn_update, "field 'btnUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // mgrBtnLay, like editBtnLay, is used only for visibility; the clickable views are btnPass and
    // btnRefuse below.
    view = finder.findRequiredView(source, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    target.mgrBtnLay = finder.castView(view, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    view = finder.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onViewClicked'");
    target.btnPass = finder.castView(view, R.id.btn_pass, "field 'btnPass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'onViewClicked'");
    target.btnRefuse = finder.castView(view, R.id.btn_refuse, "field 'btnRefuse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the target stops referencing the views. Listeners
   * installed on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.ivPic = null;
    target.tvCarNum = null;
    target.tvCarCategory = null;
    target.tvDriver = null;
    target.tvSeatCount = null;
    target.tvColor = null;
    target.tvTankVol = null;
    target.tvBrand = null;
    target.tvModel = null;
    target.tvSituation = null;
    target.tvValidDate = null;
    target.tvEngineNum = null;
    target.tvChassisNum = null;
    target.tvSize = null;
    target.tvPrice = null;
    target.tvBuyTime = null;
    target.tvProvider = null;
    target.tvRemark = null;
    target.tvIsvip = null;
    target.editBtnLay = null;
    target.btnUpdate = null;
    target.btnDelete = null;
    target.mgrBtnLay = null;
    target.btnPass = null;
    target.btnRefuse = null;
  }
}
