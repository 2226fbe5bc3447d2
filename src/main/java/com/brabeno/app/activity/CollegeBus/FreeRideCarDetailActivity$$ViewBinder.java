package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class FreeRideCarDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.FreeRideCarDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder looks the views up in source, the activity here. Each view is found and then cast to
   * the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field in that error. Every field here is required.
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3'");
    target.tvTab3 = finder.castView(view, R.id.tv_tab_3, "field 'tvTab3'");
    view = finder.findRequiredView(source, R.id.tv_tab_4, "field 'tvTab4'");
    target.tvTab4 = finder.castView(view, R.id.tv_tab_4, "field 'tvTab4'");
    // tabs and tabcontent use the platform ids that TabHost.setup() looks for, so the layout must
    // keep them.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, android.R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.tv_apply_status, "field 'tvApplyStatus'");
    target.tvApplyStatus = finder.castView(view, R.id.tv_apply_status, "field 'tvApplyStatus'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_nation, "field 'tvNation'");
    target.tvNation = finder.castView(view, R.id.tv_nation, "field 'tvNation'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tv_blood, "field 'tvBlood'");
    target.tvBlood = finder.castView(view, R.id.tv_blood, "field 'tvBlood'");
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivHeadPic'");
    target.ivHeadPic = finder.castView(view, R.id.ivPic, "field 'ivHeadPic'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tv_idcard, "field 'tvIdcard'");
    target.tvIdcard = finder.castView(view, R.id.tv_idcard, "field 'tvIdcard'");
    view = finder.findRequiredView(source, R.id.tv_native, "field 'tvNative'");
    target.tvNative = finder.castView(view, R.id.tv_native, "field 'tvNative'");
    view = finder.findRequiredView(source, R.id.tv_party, "field 'tvParty'");
    target.tvParty = finder.castView(view, R.id.tv_party, "field 'tvParty'");
    view = finder.findRequiredView(source, R.id.tv_culture, "field 'tvCulture'");
    target.tvCulture = finder.castView(view, R.id.tv_culture, "field 'tvCulture'");
    view = finder.findRequiredView(source, R.id.tv_collegemajor, "field 'tvCollegemajor'");
    target.tvCollegemajor = finder.castView(view, R.id.tv_collegemajor, "field 'tvCollegemajor'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_drivelicense, "field 'tvDrivelicense'");
    target.tvDrivelicense = finder.castView(view, R.id.tv_drivelicense, "field 'tvDrivelicense'");
    view = finder.findRequiredView(source, R.id.tv_dispatchorg, "field 'tvDispatchorg'");
    target.tvDispatchorg = finder.castView(view, R.id.tv_dispatchorg, "field 'tvDispatchorg'");
    view = finder.findRequiredView(source, R.id.tv_allow_type, "field 'tvAllowType'");
    target.tvAllowType = finder.castView(view, R.id.tv_allow_type, "field 'tvAllowType'");
    view = finder.findRequiredView(source, R.id.tv_license_time, "field 'tvLicenseTime'");
    target.tvLicenseTime = finder.castView(view, R.id.tv_license_time, "field 'tvLicenseTime'");
    view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate'");
    target.tvValidDate = finder.castView(view, R.id.tv_valid_date, "field 'tvValidDate'");
    view = finder.findRequiredView(source, R.id.linear1, "field 'linear1'");
    target.linear1 = finder.castView(view, R.id.linear1, "field 'linear1'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivCarPic'");
    target.ivCarPic = finder.castView(view, R.id.iv_pic, "field 'ivCarPic'");
    view = finder.findRequiredView(source, R.id.iv_attach_pic, "field 'ivAttachPic'");
    target.ivAttachPic = finder.castView(view, R.id.iv_attach_pic, "field 'ivAttachPic'");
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
    view = finder.findRequiredView(source, R.id.tv_car_valid_date, "field 'tvCarValidDate'");
    target.tvCarValidDate = finder.castView(view, R.id.tv_car_valid_date, "field 'tvCarValidDate'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.scrollView2, "field 'scrollView2'");
    target.scrollView2 = finder.castView(view, R.id.scrollView2, "field 'scrollView2'");
    view = finder.findRequiredView(source, R.id.linear2, "field 'linear2'");
    target.linear2 = finder.castView(view, R.id.linear2, "field 'linear2'");
    view = finder.findRequiredView(source, R.id.insurance_listView, "field 'insuranceListView'");
    target.insuranceListView = finder.castView(view, R.id.insurance_listView, "field 'insuranceListView'");
    // btn_add_insurance is both a bound field and one of the five click sources for onViewClicked.
    view = finder.findRequiredView(source, R.id.btn_add_insurance, "field 'btnAddInsurance' and method 'onViewClicked'");
    target.btnAddInsurance = finder.castView(view, R.id.btn_add_insurance, "field 'btnAddInsurance'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled. A fast double tap then cannot start two screens or two requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear3, "field 'linear3'");
    target.linear3 = finder.castView(view, R.id.linear3, "field 'linear3'");
    view = finder.findRequiredView(source, R.id.seat_grid, "field 'seatGrid'");
    target.seatGrid = finder.castView(view, R.id.seat_grid, "field 'seatGrid'");
    view = finder.findRequiredView(source, R.id.linear4, "field 'linear4'");
    target.linear4 = finder.castView(view, R.id.linear4, "field 'linear4'");
    view = finder.findRequiredView(source, R.id.et_default_price, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.et_default_price, "field 'etPrice'");
    // The set-price button fills every seat with one value. Debouncing keeps it from running twice
    // on a double tap.
    view = finder.findRequiredView(source, R.id.btn_set_price, "field 'btnSetPrice' and method 'onViewClicked'");
    target.btnSetPrice = finder.castView(view, R.id.btn_set_price, "field 'btnSetPrice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.price_oper_lay, "field 'priceSetLay'");
    target.priceSetLay = finder.castView(view, R.id.price_oper_lay, "field 'priceSetLay'");
    view = finder.findRequiredView(source, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    target.mgrBtnLay = finder.castView(view, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    // Pass and refuse each send an audit request. Debouncing stops a double tap from sending two.
    view = finder.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onViewClicked'");
    target.btnPass = finder.castView(view, R.id.btn_pass, "field 'btnPass'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Refuse opens the reason dialog. A second quick tap is ignored, so only one dialog opens.
    view = finder.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'onViewClicked'");
    target.btnRefuse = finder.castView(view, R.id.btn_refuse, "field 'btnRefuse'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The TabHost looks up this FrameLayout by its platform id, so it must hold the four tab
    // pages.
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabhost'");
    target.tabhost = finder.castView(view, R.id.tabhost, "field 'tabhost'");
    // The edit button is hidden until the status is approved. Its click still needs the same
    // debounced route.
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears every bound field so the views can be released. Code that runs after unbind must not
   * touch these fields.
   */
  @Override public void unbind(T target) {
    // Fields are cleared in the same order they were bound in bind.
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tvTab4 = null;
    target.tabs = null;
    target.tvApplyStatus = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvNation = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvBlood = null;
    target.ivHeadPic = null;
    target.tvPhone = null;
    target.tvBirthday = null;
    target.tvIdcard = null;
    target.tvNative = null;
    target.tvParty = null;
    target.tvCulture = null;
    target.tvCollegemajor = null;
    target.tvAddress = null;
    target.tvDrivelicense = null;
    target.tvDispatchorg = null;
    target.tvAllowType = null;
    target.tvLicenseTime = null;
    target.tvValidDate = null;
    target.linear1 = null;
    target.ivCarPic = null;
    target.ivAttachPic = null;
    target.tvCarNum = null;
    target.tvCarCategory = null;
    target.tvDriver = null;
    target.tvSeatCount = null;
    target.tvColor = null;
    target.tvTankVol = null;
    target.tvBrand = null;
    target.tvModel = null;
    target.tvSituation = null;
    target.tvEngineNum = null;
    target.tvChassisNum = null;
    target.tvSize = null;
    target.tvPrice = null;
    target.tvBuyTime = null;
    target.tvProvider = null;
    target.tvCarValidDate = null;
    target.tvRemark = null;
    target.scrollView2 = null;
    target.linear2 = null;
    target.insuranceListView = null;
    target.btnAddInsurance = null;
    target.linear3 = null;
    target.seatGrid = null;
    target.linear4 = null;
    target.etPrice = null;
    target.btnSetPrice = null;
    target.priceSetLay = null;
    target.mgrBtnLay = null;
    target.btnPass = null;
    target.btnRefuse = null;
    target.tabcontent = null;
    target.tabhost = null;
    target.btnEdit = null;
  }
}
