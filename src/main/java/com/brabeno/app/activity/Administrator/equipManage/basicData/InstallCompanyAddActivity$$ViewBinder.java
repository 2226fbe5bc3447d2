/*
 * Connects the view fields of InstallCompanyAddActivity to views found in a layout source through
 * ButterKnife's Finder, and sends clicks on the save button and the address row to the activity's
 * onViewClicked. bind looks up each id as a required view, casts it to the field's type and stores
 * it on the target; unbind sets the same thirteen fields back to null. The fields are only usable
 * between a bind and the matching unbind.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class InstallCompanyAddActivity$$ViewBinder<T extends InstallCompanyAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is not in the layout, and the
   * description string is what names the field in that error, so a layout missing any of these ids
   * stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // DebouncingOnClickListener drops extra taps that arrive before the current click has been
    // handled, which damps a quick double tap on save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.et_com_name, "field 'etComName'");
    target.etComName = finder.castView(view, R.id.et_com_name, "field 'etComName'");
    view = finder.findRequiredView(source, R.id.et_level, "field 'etLevel'");
    target.etLevel = finder.castView(view, R.id.et_level, "field 'etLevel'");
    view = finder.findRequiredView(source, R.id.et_person, "field 'etPerson'");
    target.etPerson = finder.castView(view, R.id.et_person, "field 'etPerson'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    // Both clickable views share onViewClicked, which tells them apart by view id, so the save
    // button and the address row need distinct ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.et_sort_num, "field 'etSortNum'");
    target.etSortNum = finder.castView(view, R.id.et_sort_num, "field 'etSortNum'");
    view = finder.findRequiredView(source, R.id.tb_if_open, "field 'tbIfOpen'");
    target.tbIfOpen = finder.castView(view, R.id.tb_if_open, "field 'tbIfOpen'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Clearing every bound field lets the activity stop holding its views; any field read after this
   * point is null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnSave = null;
    target.etComName = null;
    target.etLevel = null;
    target.etPerson = null;
    target.etPhone = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.etSortNum = null;
    target.tbIfOpen = null;
    target.etRemark = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
