/*
 * Connects a ManageConfigActivity to its inflated layout through ButterKnife's ViewBinder
 * interface. bind looks up each required view by id, casts it to the field's declared type and
 * stores it on the target. For clickable entries it also installs a debouncing listener that
 * forwards to the target's single onClick(View), which then dispatches on the view id, so every id
 * in the activity's @OnClick list has a matching listener here. bind must run once the layout is
 * on screen, because every lookup is required; unbind only clears the fields afterwards.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

/**
 * T is bounded by ManageConfigActivity so this binder can assign the activity's package-private
 * fields directly; those fields must keep the exact names and non-private access used here, or
 * this class no longer compiles.
 */
public class ManageConfigActivity$$ViewBinder<T extends ManageConfigActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, the activity itself for ButterKnife.bind(this).
   * findRequiredView throws when an id is missing from the layout, and castView throws when the
   * view is not of the field's type; the quoted description only feeds that error message. A
   * layout change that drops or retypes any of these views therefore fails at startup instead of
   * leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every clickable entry, so the exact instance stored in the field is
    // also the one that gets the listener.
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick call; every
    // listener here calls the same target.onClick, where this id makes the activity finish().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bare R here is io.rong.imkit.R, from the import above. That matches the activity's
    // @Bind(io.rong.imkit.R.id.titleTxt).
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    // A tap on this row reaches the onClick case that starts HouseUseTypeActivity; the activity's
    // permission request is what makes the row visible.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_room_used, "field 'manageConfigRoomUsed' and method 'onClick'");
    target.manageConfigRoomUsed = finder.castView(view, com.brabeno.app.R.id.manage_config_room_used, "field 'manageConfigRoomUsed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Routes to the onClick case that opens HouseManagerTypeActivity.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_manager_type, "field 'manageConfigManagerType' and method 'onClick'");
    target.manageConfigManagerType = finder.castView(view, com.brabeno.app.R.id.manage_config_manager_type, "field 'manageConfigManagerType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Routes to the onClick case that opens HouseResConfigNewActivity.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_room_resource, "field 'manageConfigRoomResource' and method 'onClick'");
    target.manageConfigRoomResource = finder.castView(view, com.brabeno.app.R.id.manage_config_room_resource, "field 'manageConfigRoomResource'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Routes to the onClick case that opens RoomsAuthActivity.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_room_authorize, "field 'manageConfigRoomAuthorize' and method 'onClick'");
    target.manageConfigRoomAuthorize = finder.castView(view, com.brabeno.app.R.id.manage_config_room_authorize, "field 'manageConfigRoomAuthorize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Routes to the onClick case that opens HouseManageNewActivity.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_hostel, "field 'manageConfigHostel' and method 'onClick'");
    target.manageConfigHostel = finder.castView(view, com.brabeno.app.R.id.manage_config_hostel, "field 'manageConfigHostel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Routes to the onClick case that opens ManagerSettingActivity.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_worker, "field 'manageConfigWorker' and method 'onClick'");
    target.manageConfigWorker = finder.castView(view, com.brabeno.app.R.id.manage_config_worker, "field 'manageConfigWorker'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Routes to the onClick case that opens AutoDistributeRoomActivity.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_resource_authorize, "field 'manageConfigResourceAuthorize' and method 'onClick'");
    target.manageConfigResourceAuthorize = finder.castView(view, com.brabeno.app.R.id.manage_config_resource_authorize, "field 'manageConfigResourceAuthorize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Despite the field name, onClick opens CanSelectGoodsActivity for this id.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_bed_apply, "field 'manageConfigBedApply' and method 'onClick'");
    target.manageConfigBedApply = finder.castView(view, com.brabeno.app.R.id.manage_config_bed_apply, "field 'manageConfigBedApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // For this id onClick opens SelectRoomOnlineNewWork, the online list screen.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_bedding_foods, "field 'manageConfigBeddingFoods' and method 'onClick'");
    target.manageConfigBeddingFoods = finder.castView(view, com.brabeno.app.R.id.manage_config_bedding_foods, "field 'manageConfigBeddingFoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Routes to the onClick case that opens EditSelectRoomNotice.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_select_room, "field 'manageConfigSelectRoom' and method 'onClick'");
    target.manageConfigSelectRoom = finder.castView(view, com.brabeno.app.R.id.manage_config_select_room, "field 'manageConfigSelectRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display only, so it gets no listener; the activity's getTask writes the task count into it,
    // for example "(3)" for three tasks, or clears it.
    target.manageConfigSelectRoomOnlineCount = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_select_room_online_count, "field 'manageConfigSelectRoomOnlineCount'"), com.brabeno.app.R.id.manage_config_select_room_online_count, "field 'manageConfigSelectRoomOnlineCount'");
    // Routes to the onClick case that opens ManageConfigAir.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_air, "field 'manageConfigAir' and method 'onClick'");
    target.manageConfigAir = finder.castView(view, com.brabeno.app.R.id.manage_config_air, "field 'manageConfigAir'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Routes to the onClick case that opens ManageChangeRoom.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_bed_change, "field 'manageConfigBedChange' and method 'onClick'");
    target.manageConfigBedChange = finder.castView(view, com.brabeno.app.R.id.manage_config_bed_change, "field 'manageConfigBedChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Routes to the onClick case that opens EditChangeRoomNotice.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_bed_change_set, "field 'manageConfigBedChangeSet' and method 'onClick'");
    target.manageConfigBedChangeSet = finder.castView(view, com.brabeno.app.R.id.manage_config_bed_change_set, "field 'manageConfigBedChangeSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four group headers get no listener; the activity's handler sets each VISIBLE or GONE
    // from its matching flag array.
    target.canshuPeizhiLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.canshu_peizhi_layout, "field 'canshuPeizhiLayout'"), com.brabeno.app.R.id.canshu_peizhi_layout, "field 'canshuPeizhiLayout'");
    target.jichuPeizhiLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.jichu_peizhi_layout, "field 'jichuPeizhiLayout'"), com.brabeno.app.R.id.jichu_peizhi_layout, "field 'jichuPeizhiLayout'");
    target.onlineBedLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.online_bed_layout, "field 'onlineBedLayout'"), com.brabeno.app.R.id.online_bed_layout, "field 'onlineBedLayout'");
    target.onlineChangeLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.online_change_layout, "field 'onlineChangeLayout'"), com.brabeno.app.R.id.online_change_layout, "field 'onlineChangeLayout'");
    // This view still gets a listener, but its onClick case is empty, so a tap currently does
    // nothing.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_water_and_ecl, "field 'manageConfigWaterEcl' and method 'onClick'");
    target.manageConfigWaterEcl = finder.castView(view, com.brabeno.app.R.id.manage_config_water_and_ecl, "field 'manageConfigWaterEcl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // energyMgrLayout is the row that a permission reveals, and tvChargeState is the label that
    // shows the charge state as on or off.
    target.energyMgrLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.energy_mgr_layout, "field 'energyMgrLayout'"), com.brabeno.app.R.id.energy_mgr_layout, "field 'energyMgrLayout'");
    target.tvChargeState = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_charge_state, "field 'tvChargeState'"), com.brabeno.app.R.id.tv_charge_state, "field 'tvChargeState'");
    // Because this is a ToggleButton, its checked state has already flipped by the time onClick
    // runs. onClick reads that new state, asks for confirmation and then calls ifOpenApply.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tb_charge_switch, "field 'tbChargeSwitch' and method 'onClick'");
    target.tbChargeSwitch = finder.castView(view, com.brabeno.app.R.id.tb_charge_switch, "field 'tbChargeSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Header of the energy group, toggled by the handler from studentOnlineChargeBooleanArray
    // rather than by a click.
    target.manageConfigEnergy = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_energy, "field 'manageConfigEnergy'"), com.brabeno.app.R.id.manage_config_energy, "field 'manageConfigEnergy'");
    target.manageConfigGraduateRetreatTitleLay = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_graduate_retreat_title_lay, "field 'manageConfigGraduateRetreatTitleLay'"), com.brabeno.app.R.id.manage_config_graduate_retreat_title_lay, "field 'manageConfigGraduateRetreatTitleLay'");
    // Routes to the onClick case that opens EditGraduateRetreatNoticeActivity.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_graduate_retreat_notice_lay, "field 'manageConfigGraduateRetreatNoticeLay' and method 'onClick'");
    target.manageConfigGraduateRetreatNoticeLay = finder.castView(view, com.brabeno.app.R.id.manage_config_graduate_retreat_notice_lay, "field 'manageConfigGraduateRetreatNoticeLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A TextView used as a button: onClick passes tvGraduateRetreatDeadline to the date-time
    // selector.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_modify_graduate_retreat_deadline, "field 'btnModifyGraduateRetreatDeadline' and method 'onClick'");
    target.btnModifyGraduateRetreatDeadline = finder.castView(view, com.brabeno.app.R.id.btn_modify_graduate_retreat_deadline, "field 'btnModifyGraduateRetreatDeadline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Not clickable itself; initViews attaches a TextWatcher to it, so a non-empty text change
    // here can send a graduate-retreat update.
    target.tvGraduateRetreatDeadline = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_graduate_retreat_deadline, "field 'tvGraduateRetreatDeadline'"), com.brabeno.app.R.id.tv_graduate_retreat_deadline, "field 'tvGraduateRetreatDeadline'");
    target.manageConfigGraduateRetreatDeadlineLay = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_graduate_retreat_deadline_lay, "field 'manageConfigGraduateRetreatDeadlineLay'"), com.brabeno.app.R.id.manage_config_graduate_retreat_deadline_lay, "field 'manageConfigGraduateRetreatDeadlineLay'");
    target.tvGraduateRetreatStuApply = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_graduate_retreat_stu_apply, "field 'tvGraduateRetreatStuApply'"), com.brabeno.app.R.id.tv_graduate_retreat_stu_apply, "field 'tvGraduateRetreatStuApply'");
    // After the user confirms in onClick, this switch leads to setGraduateRetreatConfig(null, 1)
    // to open or (null, 0) to close.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tb_graduate_retreat_stu_apply_switch, "field 'tbGraduateRetreatStuApplySwitch' and method 'onClick'");
    target.tbGraduateRetreatStuApplySwitch = finder.castView(view, com.brabeno.app.R.id.tb_graduate_retreat_stu_apply_switch, "field 'tbGraduateRetreatStuApplySwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.manageConfigGraduateStuApplyLay = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_graduate_stu_apply_lay, "field 'manageConfigGraduateStuApplyLay'"), com.brabeno.app.R.id.manage_config_graduate_stu_apply_lay, "field 'manageConfigGraduateStuApplyLay'");
    // onClick opens EquipItemsConfigActivity and passes the current collegeId as an extra.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_graduate_things_lay, "field 'manageConfigGraduateThingsLay' and method 'onClick'");
    target.manageConfigGraduateThingsLay = finder.castView(view, com.brabeno.app.R.id.manage_config_graduate_things_lay, "field 'manageConfigGraduateThingsLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Header for the evaluation group; no listener.
    target.evaluateSettingManageLay = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.evaluate_setting_manage_layout, "field 'evaluateSettingManageLay'"), com.brabeno.app.R.id.evaluate_setting_manage_layout, "field 'evaluateSettingManageLay'");
    // Routes to the onClick case that opens EvaluateItemSettingMainActivity.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.apartment_evaluate_setting_layout, "field 'evaluateSettingLay' and method 'onClick'");
    target.evaluateSettingLay = finder.castView(view, com.brabeno.app.R.id.apartment_evaluate_setting_layout, "field 'evaluateSettingLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Header for the leave-approval group; the capitalised field name is used exactly as the
    // activity declares it.
    target.AskForLeaveSetTitleLay = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.ask_for_leave_approve_set_layout, "field 'AskForLeaveSetTitleLay'"), com.brabeno.app.R.id.ask_for_leave_approve_set_layout, "field 'AskForLeaveSetTitleLay'");
    // Routes to the onClick case that opens AskForLeaveConfigSettingActivity.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_ask_for_leave_approve_set, "field 'manageConfigAskForLeaveApproveLay' and method 'onClick'");
    target.manageConfigAskForLeaveApproveLay = finder.castView(view, com.brabeno.app.R.id.manage_config_ask_for_leave_approve_set, "field 'manageConfigAskForLeaveApproveLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Routes to the onClick case that opens FacultyManagerActivity.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_faculty_mgr, "field 'manageConfigFacultyMgr' and method 'onClick'");
    target.manageConfigFacultyMgr = finder.castView(view, com.brabeno.app.R.id.manage_config_faculty_mgr, "field 'manageConfigFacultyMgr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Header for the key-borrow group; no listener.
    target.keyBorrowSetLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.key_borrow_set_layout, "field 'keyBorrowSetLayout'"), com.brabeno.app.R.id.key_borrow_set_layout, "field 'keyBorrowSetLayout'");
    // Routes to the onClick case that opens KeyBorrowOrderTimeSettingActivity.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.key_borrow_order_time_set, "field 'keyBorrowOrderTimeSet' and method 'onClick'");
    target.keyBorrowOrderTimeSet = finder.castView(view, com.brabeno.app.R.id.key_borrow_order_time_set, "field 'keyBorrowOrderTimeSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the activity no longer holds these views. The
   * listeners set in bind stay on the views and still point at the target.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.manageConfigRoomUsed = null;
    target.manageConfigManagerType = null;
    target.manageConfigRoomResource = null;
    target.manageConfigRoomAuthorize = null;
    target.manageConfigHostel = null;
    target.manageConfigWorker = null;
    target.manageConfigResourceAuthorize = null;
    target.manageConfigBedApply = null;
    target.manageConfigBeddingFoods = null;
    target.manageConfigSelectRoom = null;
    target.manageConfigSelectRoomOnlineCount = null;
    target.manageConfigAir = null;
    target.manageConfigBedChange = null;
    target.manageConfigBedChangeSet = null;
    target.canshuPeizhiLayout = null;
    target.jichuPeizhiLayout = null;
    target.onlineBedLayout = null;
    target.onlineChangeLayout = null;
    target.manageConfigWaterEcl = null;
    target.energyMgrLayout = null;
    target.tvChargeState = null;
    target.tbChargeSwitch = null;
    target.manageConfigEnergy = null;
    target.manageConfigGraduateRetreatTitleLay = null;
    target.manageConfigGraduateRetreatNoticeLay = null;
    target.btnModifyGraduateRetreatDeadline = null;
    target.tvGraduateRetreatDeadline = null;
    target.manageConfigGraduateRetreatDeadlineLay = null;
    target.tvGraduateRetreatStuApply = null;
    target.tbGraduateRetreatStuApplySwitch = null;
    target.manageConfigGraduateStuApplyLay = null;
    target.manageConfigGraduateThingsLay = null;
    target.evaluateSettingManageLay = null;
    target.evaluateSettingLay = null;
    target.AskForLeaveSetTitleLay = null;
    target.manageConfigAskForLeaveApproveLay = null;
    target.manageConfigFacultyMgr = null;
    target.keyBorrowSetLayout = null;
    target.keyBorrowOrderTimeSet = null;
  }
}
