/*
 * Connects the views of an already inflated screen layout to fields of a FreeRideCarAddActivity.
 * It uses Butter Knife's generated-binder contract: bind looks up each view by resource id in the
 * source, casts it to the field's declared type and stores it on the target. Clickable views also
 * get a DebouncingOnClickListener that forwards to the single target.onViewClicked(v), so the
 * activity tells clicks apart by the view's id. unbind later nulls the same fields in the same
 * order. bind must run after the layout exists and before any field is read; unbind runs when the
 * activity gives up its views.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The generic bound lets the same binder serve FreeRideCarAddActivity or any subclass; the fields
 * it writes must be non-private members of that class for these direct assignments to compile.
 */
public class FreeRideCarAddActivity$$ViewBinder<T extends FreeRideCarAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from top to bottom with no early exit, so binding is all-or-nothing only in effect: if
   * any lookup throws, the fields assigned above that point stay set and everything below stays
   * null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every view that needs both a field and a click listener, so the
    // listener goes on the view just found rather than on a second lookup.
    View view;
    // findRequiredView throws IllegalStateException if no view with this id exists in the source;
    // the description string is only used in that error message, naming the field and the method
    // that needed the view.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    // castView casts to the field's declared type and reports a wrong view type with the same kind
    // of descriptive error instead of a bare ClassCastException.
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // The debouncing listener drops a click that arrives while an earlier click on any view using
    // this listener class is still being handled, until the re-enable it posts to the main thread
    // has run; this keeps a double tap on submit from being handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click in this binder funnels into this one method, so adding a new clickable view
        // only needs a listener here plus a new id case inside onViewClicked.
        target.onViewClicked(v);
      }
    });
    // Views that are only read or filled in, with no click handling, use the one-line form: lookup
    // and cast nested in a single expression.
    target.tvTab1 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'"), R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab2 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'"), R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab3 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3'"), R.id.tv_tab_3, "field 'tvTab3'");
    target.tvTab4 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_4, "field 'tvTab4'"), R.id.tv_tab_4, "field 'tvTab4'");
    // This id comes from the framework's android.R, not the app's R. A TabHost finds its tab strip
    // by this fixed id during setup, so the layout must keep it.
    target.tabs = finder.castView(finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'"), android.R.id.tabs, "field 'tabs'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    // The sex, nation, blood, birthday, native, party and culture rows are bound as clickable text
    // views rather than inputs, so their values reach the field through whatever onViewClicked
    // opens for each id.
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nation, "field 'tvNation' and method 'onViewClicked'");
    target.tvNation = finder.castView(view, R.id.tv_nation, "field 'tvNation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Height and weight sit in the plain, non-clickable group, like phone, id card, major, address
    // and the other free-text fields further down.
    target.etHeight = finder.castView(finder.findRequiredView(source, R.id.et_height, "field 'etHeight'"), R.id.et_height, "field 'etHeight'");
    target.etWeight = finder.castView(finder.findRequiredView(source, R.id.et_weight, "field 'etWeight'"), R.id.et_weight, "field 'etWeight'");
    view = finder.findRequiredView(source, R.id.tv_blood, "field 'tvBlood' and method 'onViewClicked'");
    target.tvBlood = finder.castView(view, R.id.tv_blood, "field 'tvBlood'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The head picture and its delete button are separate clickable views; both route to
    // onViewClicked, which has to tell them apart by id.
    view = finder.findRequiredView(source, R.id.ivHeadPic, "field 'ivHeadPic' and method 'onViewClicked'");
    target.ivHeadPic = finder.castView(view, R.id.ivHeadPic, "field 'ivHeadPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.head_pic_del_btn, "field 'headPicDelBtn' and method 'onViewClicked'");
    target.headPicDelBtn = finder.castView(view, R.id.head_pic_del_btn, "field 'headPicDelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    // The birthday, license time and validity date rows all follow the clickable pattern, so
    // changing one to a plain input also means removing its case from onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etIdcard = finder.castView(finder.findRequiredView(source, R.id.et_idcard, "field 'etIdcard'"), R.id.et_idcard, "field 'etIdcard'");
    view = finder.findRequiredView(source, R.id.tv_native, "field 'tvNative' and method 'onViewClicked'");
    target.tvNative = finder.castView(view, R.id.tv_native, "field 'tvNative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_party, "field 'tvParty' and method 'onViewClicked'");
    target.tvParty = finder.castView(view, R.id.tv_party, "field 'tvParty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_culture, "field 'tvCulture' and method 'onViewClicked'");
    target.tvCulture = finder.castView(view, R.id.tv_culture, "field 'tvCulture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCollegemajor = finder.castView(finder.findRequiredView(source, R.id.et_collegemajor, "field 'etCollegemajor'"), R.id.et_collegemajor, "field 'etCollegemajor'");
    target.etAddress = finder.castView(finder.findRequiredView(source, R.id.et_address, "field 'etAddress'"), R.id.et_address, "field 'etAddress'");
    target.etDrivelicense = finder.castView(finder.findRequiredView(source, R.id.et_drivelicense, "field 'etDrivelicense'"), R.id.et_drivelicense, "field 'etDrivelicense'");
    target.etDispatchorg = finder.castView(finder.findRequiredView(source, R.id.et_dispatchorg, "field 'etDispatchorg'"), R.id.et_dispatchorg, "field 'etDispatchorg'");
    // Allowed type, license time and valid date close the personal section; the car section starts
    // after linear1 below.
    view = finder.findRequiredView(source, R.id.tv_allow_type, "field 'tvAllowType' and method 'onViewClicked'");
    target.tvAllowType = finder.castView(view, R.id.tv_allow_type, "field 'tvAllowType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_license_time, "field 'tvLicenseTime' and method 'onViewClicked'");
    target.tvLicenseTime = finder.castView(view, R.id.tv_license_time, "field 'tvLicenseTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate' and method 'onViewClicked'");
    target.tvValidDate = finder.castView(view, R.id.tv_valid_date, "field 'tvValidDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // linear1, linear2, linear3 and linear4 are bound only as fields, with no listeners, and
    // appear to be the containers of the four sections switched by tabs one to four.
    target.linear1 = finder.castView(finder.findRequiredView(source, R.id.linear1, "field 'linear1'"), R.id.linear1, "field 'linear1'");
    // The field name and the layout id differ here (ivCarPic comes from iv_pic), so renaming
    // either side means editing both this line and the description string to keep error messages
    // accurate.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivCarPic' and method 'onViewClicked'");
    target.ivCarPic = finder.castView(view, R.id.iv_pic, "field 'ivCarPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same mismatch as above: carPicDelBtn is bound from pic_del_btn, not from an id carrying the
    // field's name.
    view = finder.findRequiredView(source, R.id.pic_del_btn, "field 'carPicDelBtn' and method 'onViewClicked'");
    target.carPicDelBtn = finder.castView(view, R.id.pic_del_btn, "field 'carPicDelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The attachment picture and its delete button repeat the head-picture pattern: one view to
    // pick or show the image, one to remove it, both through onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_attach_pic, "field 'ivAttachPic' and method 'onViewClicked'");
    target.ivAttachPic = finder.castView(view, R.id.iv_attach_pic, "field 'ivAttachPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.attach_pic_del_btn, "field 'attachPicDelBtn' and method 'onViewClicked'");
    target.attachPicDelBtn = finder.castView(view, R.id.attach_pic_del_btn, "field 'attachPicDelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Car number opens the run of vehicle inputs, with category, situation, buy time and car valid
    // date as the clickable rows among them.
    target.etCarNum = finder.castView(finder.findRequiredView(source, R.id.et_carNum, "field 'etCarNum'"), R.id.et_carNum, "field 'etCarNum'");
    view = finder.findRequiredView(source, R.id.tv_car_category, "field 'tvCarCategory' and method 'onViewClicked'");
    target.tvCarCategory = finder.castView(view, R.id.tv_car_category, "field 'tvCarCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvDriver is bound without a click listener, unlike the other tv-prefixed pickers in this
    // section, so any value it shows has to be set from code.
    target.tvDriver = finder.castView(finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'"), R.id.tv_driver, "field 'tvDriver'");
    target.etSeatCount = finder.castView(finder.findRequiredView(source, R.id.et_seat_count, "field 'etSeatCount'"), R.id.et_seat_count, "field 'etSeatCount'");
    target.etColor = finder.castView(finder.findRequiredView(source, R.id.et_color, "field 'etColor'"), R.id.et_color, "field 'etColor'");
    target.etTankVol = finder.castView(finder.findRequiredView(source, R.id.et_tank_vol, "field 'etTankVol'"), R.id.et_tank_vol, "field 'etTankVol'");
    target.etBrand = finder.castView(finder.findRequiredView(source, R.id.et_brand, "field 'etBrand'"), R.id.et_brand, "field 'etBrand'");
    target.etModel = finder.castView(finder.findRequiredView(source, R.id.et_model, "field 'etModel'"), R.id.et_model, "field 'etModel'");
    view = finder.findRequiredView(source, R.id.tv_situation, "field 'tvSituation' and method 'onViewClicked'");
    target.tvSituation = finder.castView(view, R.id.tv_situation, "field 'tvSituation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etEngineNum = finder.castView(finder.findRequiredView(source, R.id.et_engine_num, "field 'etEngineNum'"), R.id.et_engine_num, "field 'etEngineNum'");
    target.etChassisNum = finder.castView(finder.findRequiredView(source, R.id.et_chassis_num, "field 'etChassisNum'"), R.id.et_chassis_num, "field 'etChassisNum'");
    target.etSize = finder.castView(finder.findRequiredView(source, R.id.et_size, "field 'etSize'"), R.id.et_size, "field 'etSize'");
    target.etPrice = finder.castView(finder.findRequiredView(source, R.id.et_price, "field 'etPrice'"), R.id.et_price, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.tv_buy_time, "field 'tvBuyTime' and method 'onViewClicked'");
    target.tvBuyTime = finder.castView(view, R.id.tv_buy_time, "field 'tvBuyTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etProvider = finder.castView(finder.findRequiredView(source, R.id.et_provider, "field 'etProvider'"), R.id.et_provider, "field 'etProvider'");
    view = finder.findRequiredView(source, R.id.tv_car_valid_date, "field 'tvCarValidDate' and method 'onViewClicked'");
    target.tvCarValidDate = finder.castView(view, R.id.tv_car_valid_date, "field 'tvCarValidDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etRemark = finder.castView(finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'"), R.id.et_remark, "field 'etRemark'");
    target.linear2 = finder.castView(finder.findRequiredView(source, R.id.linear2, "field 'linear2'"), R.id.linear2, "field 'linear2'");
    // scrollView2 is bound separately from linear2, so code that scrolls the second section uses
    // this field rather than the container.
    target.scrollView2 = finder.castView(finder.findRequiredView(source, R.id.scrollView2, "field 'scrollView2'"), R.id.scrollView2, "field 'scrollView2'");
    // Row count, column count and default price are plain inputs, bound ahead of the create button
    // that is declared next.
    target.etRowNum = finder.castView(finder.findRequiredView(source, R.id.et_row_num, "field 'etRowNum'"), R.id.et_row_num, "field 'etRowNum'");
    target.etColumnNum = finder.castView(finder.findRequiredView(source, R.id.et_column_num, "field 'etColumnNum'"), R.id.et_column_num, "field 'etColumnNum'");
    target.etDefaultPrice = finder.castView(finder.findRequiredView(source, R.id.et_default_price, "field 'etDefaultPrice'"), R.id.et_default_price, "field 'etDefaultPrice'");
    // btnCreate goes through the same single onViewClicked as every other clickable view here, so
    // any work that uses the row and column inputs is chosen there by its id.
    view = finder.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onViewClicked'");
    target.btnCreate = finder.castView(view, R.id.btn_create, "field 'btnCreate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // seatGrid is bound as a plain field; the seat, empty, driver, door, save, apply and
    // auto-number buttons below are the clickable controls grouped around it.
    target.seatGrid = finder.castView(finder.findRequiredView(source, R.id.seat_grid, "field 'seatGrid'"), R.id.seat_grid, "field 'seatGrid'");
    // These seven buttons share the one click handler; none of them gets its own listener method,
    // so the order in which they are bound has no effect on behavior.
    view = finder.findRequiredView(source, R.id.btn_seat, "field 'btnSeat' and method 'onViewClicked'");
    target.btnSeat = finder.castView(view, R.id.btn_seat, "field 'btnSeat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_empty, "field 'btnEmpty' and method 'onViewClicked'");
    target.btnEmpty = finder.castView(view, R.id.btn_empty, "field 'btnEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_driver, "field 'btnDriver' and method 'onViewClicked'");
    target.btnDriver = finder.castView(view, R.id.btn_driver, "field 'btnDriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_door, "field 'btnDoor' and method 'onViewClicked'");
    target.btnDoor = finder.castView(view, R.id.btn_door, "field 'btnDoor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field is btnSaveSeat but the id is btn_save, another case where the name and the layout
    // id do not match.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSaveSeat' and method 'onViewClicked'");
    target.btnSaveSeat = finder.castView(view, R.id.btn_save, "field 'btnSaveSeat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_auto_num, "field 'btnAutoNum' and method 'onViewClicked'");
    target.btnAutoNum = finder.castView(view, R.id.btn_auto_num, "field 'btnAutoNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // menuLayout is bound without a listener even though it sits among the seat buttons.
    target.menuLayout = finder.castView(finder.findRequiredView(source, R.id.menu_layout, "field 'menuLayout'"), R.id.menu_layout, "field 'menuLayout'");
    target.linear3 = finder.castView(finder.findRequiredView(source, R.id.linear3, "field 'linear3'"), R.id.linear3, "field 'linear3'");
    // insuranceListView is bound only as a field, so whatever fills or handles its rows is set up
    // outside this binder; btnAddInsurance below is the section's clickable control.
    target.insuranceListView = finder.castView(finder.findRequiredView(source, R.id.insurance_listView, "field 'insuranceListView'"), R.id.insurance_listView, "field 'insuranceListView'");
    view = finder.findRequiredView(source, R.id.btn_add_insurance, "field 'btnAddInsurance' and method 'onViewClicked'");
    target.btnAddInsurance = finder.castView(view, R.id.btn_add_insurance, "field 'btnAddInsurance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linear4 = finder.castView(finder.findRequiredView(source, R.id.linear4, "field 'linear4'"), R.id.linear4, "field 'linear4'");
    // Framework id again: a TabHost looks up its content frame by android.R.id.tabcontent, so this
    // view must keep that id for tab switching to work.
    target.tabcontent = finder.castView(finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'"), android.R.id.tabcontent, "field 'tabcontent'");
    // The host itself uses the app's own R.id.tabhost rather than the framework id, so it is
    // reached through this field and set up from the activity instead of being found
    // automatically.
    target.tabhost = finder.castView(finder.findRequiredView(source, R.id.tabhost, "field 'tabhost'"), R.id.tabhost, "field 'tabhost'");
  }

  /**
   * Mirrors bind field for field: each of the 69 fields assigned above is set back to null here,
   * in the same order.
   */
  @Override
  public void unbind(T target) {
    // Only the target's references are cleared; the debouncing listeners set in bind stay attached
    // to the views and still hold the target until those views are released.
    target.btnSubmit = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tvTab4 = null;
    target.tabs = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvNation = null;
    target.etHeight = null;
    target.etWeight = null;
    target.tvBlood = null;
    target.ivHeadPic = null;
    target.headPicDelBtn = null;
    target.etPhone = null;
    target.tvBirthday = null;
    target.etIdcard = null;
    target.tvNative = null;
    target.tvParty = null;
    target.tvCulture = null;
    target.etCollegemajor = null;
    target.etAddress = null;
    target.etDrivelicense = null;
    target.etDispatchorg = null;
    target.tvAllowType = null;
    target.tvLicenseTime = null;
    target.tvValidDate = null;
    target.linear1 = null;
    target.ivCarPic = null;
    target.carPicDelBtn = null;
    target.ivAttachPic = null;
    target.attachPicDelBtn = null;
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
    target.tvCarValidDate = null;
    target.etRemark = null;
    target.linear2 = null;
    target.scrollView2 = null;
    target.etRowNum = null;
    target.etColumnNum = null;
    target.etDefaultPrice = null;
    target.btnCreate = null;
    target.seatGrid = null;
    target.btnSeat = null;
    target.btnEmpty = null;
    target.btnDriver = null;
    target.btnDoor = null;
    target.btnSaveSeat = null;
    target.btnApply = null;
    target.btnAutoNum = null;
    target.menuLayout = null;
    target.linear3 = null;
    target.insuranceListView = null;
    target.btnAddInsurance = null;
    target.linear4 = null;
    target.tabcontent = null;
    target.tabhost = null;
  }
}
