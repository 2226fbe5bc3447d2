/*
 * Looks up each view of the scrap form by id, casts it to the type of its field in
 * EquipmentDoScrapActivity and stores it there. Every lookup is required, so a layout lacking any
 * of the ids makes bind throw rather than leave a null field. The confirm button is also given a
 * click listener that forwards to the activity's onViewClicked, and unbind clears all eighteen
 * field references.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class EquipmentDoScrapActivity$$ViewBinder<T extends EquipmentDoScrapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings are used only in the error message when a lookup or cast fails.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_equip_name, "field 'tvEquipName'");
    target.tvEquipName = finder.castView(view, R.id.tv_equip_name, "field 'tvEquipName'");
    view = finder.findRequiredView(source, R.id.tv_equip_num, "field 'tvEquipNum'");
    target.tvEquipNum = finder.castView(view, R.id.tv_equip_num, "field 'tvEquipNum'");
    view = finder.findRequiredView(source, R.id.tv_start_use_date, "field 'tvStartUseDate'");
    target.tvStartUseDate = finder.castView(view, R.id.tv_start_use_date, "field 'tvStartUseDate'");
    view = finder.findRequiredView(source, R.id.tv_use_life, "field 'tvUseLife'");
    target.tvUseLife = finder.castView(view, R.id.tv_use_life, "field 'tvUseLife'");
    view = finder.findRequiredView(source, R.id.tv_safe_date, "field 'tvSafeDate'");
    target.tvSafeDate = finder.castView(view, R.id.tv_safe_date, "field 'tvSafeDate'");
    // expireIco is cast to ImageView to match its field type; a view of another type under that id
    // makes castView throw.
    view = finder.findRequiredView(source, R.id.expire_ico, "field 'expireIco'");
    target.expireIco = finder.castView(view, R.id.expire_ico, "field 'expireIco'");
    view = finder.findRequiredView(source, R.id.tv_do_scrap_dep, "field 'tvDoScrapDep'");
    target.tvDoScrapDep = finder.castView(view, R.id.tv_do_scrap_dep, "field 'tvDoScrapDep'");
    view = finder.findRequiredView(source, R.id.tv_oper_man, "field 'tvOperMan'");
    target.tvOperMan = finder.castView(view, R.id.tv_oper_man, "field 'tvOperMan'");
    // The four radio buttons are bound individually, although the activity reads the choice
    // through the listener it puts on reasonRg.
    view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.rb3, "field 'rb3'");
    target.rb3 = finder.castView(view, R.id.rb3, "field 'rb3'");
    view = finder.findRequiredView(source, R.id.rb4, "field 'rb4'");
    target.rb4 = finder.castView(view, R.id.rb4, "field 'rb4'");
    // reasonRg gets its checked-change listener later, in the activity's initViews, not here.
    view = finder.findRequiredView(source, R.id.reason_rg, "field 'reasonRg'");
    target.reasonRg = finder.castView(view, R.id.reason_rg, "field 'reasonRg'");
    view = finder.findRequiredView(source, R.id.et_reason, "field 'etReason'");
    target.etReason = finder.castView(view, R.id.et_reason, "field 'etReason'");
    // This lookup also names onViewClicked, so a failure message covers both the field and the
    // click binding.
    view = finder.findRequiredView(source, R.id.btn_sure_scrap, "field 'btnSureScrap' and method 'onViewClicked'");
    target.btnSureScrap = finder.castView(view, R.id.btn_sure_scrap, "field 'btnSureScrap'");
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // fast double tap on confirm calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the button
   * view.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvEquipName = null;
    target.tvEquipNum = null;
    target.tvStartUseDate = null;
    target.tvUseLife = null;
    target.tvSafeDate = null;
    target.expireIco = null;
    target.tvDoScrapDep = null;
    target.tvOperMan = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.reasonRg = null;
    target.etReason = null;
    target.btnSureScrap = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
