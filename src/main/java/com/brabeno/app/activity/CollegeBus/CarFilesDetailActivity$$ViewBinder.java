/*
 * Copies views from the activity's layout into the matching fields of a CarFilesDetailActivity and
 * routes clicks on six of them to its onClick method. bind looks up each id with findRequiredView,
 * casts it to the field's declared type with castView, and, for clickable views, attaches a
 * DebouncingOnClickListener that forwards the clicked view to target.onClick. unbind sets every
 * field that bind filled back to null, so it pairs with an earlier bind on the same target. Each
 * lookup passes a text naming the field, plus the method where there is one, for the library's
 * error message when a view is missing or has the wrong type.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class CarFilesDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.CarFilesDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Steps run in a fixed order and reuse one local view variable. A failed lookup throws out of
   * bind partway, so the fields before it are set and those after it stay untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tvTab2 gets no listener here; the activity attaches its click listener itself once the
    // detail data has loaded.
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    // The description names both the field and onClick because this one view fills a field and
    // also triggers the handler.
    view = finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3' and method 'onClick'");
    target.tvTab3 = finder.castView(view, R.id.tv_tab_3, "field 'tvTab3'");
    // The listener goes on the view just assigned to tvTab3. DebouncingOnClickListener drops rapid
    // repeat clicks before calling doClick, and all six listeners in this method forward to the
    // same target.onClick, which tells the views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onClick'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The text fields from here through tvIsvip get no listener; the activity only fills them from
    // the loaded Car.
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
    view = finder.findRequiredView(source, R.id.tv_engine_num, "field 'tvEngineNum'");
    target.tvEngineNum = finder.castView(view, R.id.tv_engine_num, "field 'tvEngineNum'");
    view = finder.findRequiredView(source, R.id.tv_chassis_num, "field 'tvChassisNum'");
    target.tvChassisNum = finder.castView(view, R.id.tv_chassis_num, "field 'tvChassisNum'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_buy_time, "field 'tvBuyTime'");
    target.tvBuyTime = finder.castView(view, R.id.tv_buy_time, "field 'tvBuyTime'");
    view = finder.findRequiredView(source, R.id.tv_provider, "field 'tvProvider'");
    target.tvProvider = finder.castView(view, R.id.tv_provider, "field 'tvProvider'");
    view = finder.findRequiredView(source, R.id.tv_situation, "field 'tvSituation'");
    target.tvSituation = finder.castView(view, R.id.tv_situation, "field 'tvSituation'");
    view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate'");
    target.tvValidDate = finder.castView(view, R.id.tv_valid_date, "field 'tvValidDate'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_machine_num, "field 'tvMachineNum'");
    target.tvMachineNum = finder.castView(view, R.id.tv_machine_num, "field 'tvMachineNum'");
    view = finder.findRequiredView(source, R.id.tv_install_time, "field 'tvInstallTime'");
    target.tvInstallTime = finder.castView(view, R.id.tv_install_time, "field 'tvInstallTime'");
    view = finder.findRequiredView(source, R.id.tv_remove_time, "field 'tvRemoveTime'");
    target.tvRemoveTime = finder.castView(view, R.id.tv_remove_time, "field 'tvRemoveTime'");
    view = finder.findRequiredView(source, R.id.tv_isvip, "field 'tvIsvip'");
    target.tvIsvip = finder.castView(view, R.id.tv_isvip, "field 'tvIsvip'");
    // Both button bars are bound as plain fields with no listener; the activity only changes their
    // visibility.
    view = finder.findRequiredView(source, R.id.edit_btn_lay, "field 'editBtnLay'");
    target.editBtnLay = finder.castView(view, R.id.edit_btn_lay, "field 'editBtnLay'");
    view = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onClick'");
    target.btnUpdate = finder.castView(view, R.id.btn_update, "field 'btnUpdate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    target.mgrBtnLay = finder.castView(view, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    // The activity declares btnPass and btnRefuse as TextView, so castView casts to that type
    // rather than to Button.
    view = finder.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onClick'");
    target.btnPass = finder.castView(view, R.id.btn_pass, "field 'btnPass'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'onClick'");
    target.btnRefuse = finder.castView(view, R.id.btn_refuse, "field 'btnRefuse'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Lookups run in this order, so when several views are missing, the error names the first one
    // reached.
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
    target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
  }

  /**
   * Clears all 30 fields that bind set. The click listeners stay attached to the views; only the
   * activity's references are dropped.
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
    target.tvEngineNum = null;
    target.tvChassisNum = null;
    target.tvPrice = null;
    target.tvBuyTime = null;
    target.tvProvider = null;
    target.tvSituation = null;
    target.tvValidDate = null;
    target.tvRemark = null;
    target.tvMachineNum = null;
    target.tvInstallTime = null;
    target.tvRemoveTime = null;
    target.tvIsvip = null;
    target.editBtnLay = null;
    target.btnUpdate = null;
    target.btnDelete = null;
    target.mgrBtnLay = null;
    target.btnPass = null;
    target.btnRefuse = null;
    target.tvSize = null;
  }
}
