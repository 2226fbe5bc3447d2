/*
 * Connects each annotated field of FieldFacilitiesAddActivity to its view in the inflated layout,
 * and sends clicks on the save button and the three radio buttons to the activity's onViewClicked.
 * The activity triggers bind through ButterKnife.bind(this) after setting its layout. unbind
 * clears the same thirteen fields, so the activity no longer holds the views.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class FieldFacilitiesAddActivity$$ViewBinder<T extends FieldFacilitiesAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here with the
   * quoted description naming the field, instead of leaving a null field for later code to trip
   * over.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap on save does not submit the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_creator, "field 'tvCreator'");
    target.tvCreator = finder.castView(view, R.id.tv_creator, "field 'tvCreator'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tb_if_open, "field 'tbIfOpen'");
    target.tbIfOpen = finder.castView(view, R.id.tb_if_open, "field 'tbIfOpen'");
    // The three radio buttons share the save button's single handler, which tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.rb1, "field 'rb1' and method 'onViewClicked'");
    target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rb2, "field 'rb2' and method 'onViewClicked'");
    target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rb3, "field 'rb3' and method 'onViewClicked'");
    target.rb3 = finder.castView(view, R.id.rb3, "field 'rb3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_money_times, "field 'etMoneyTimes'");
    target.etMoneyTimes = finder.castView(view, R.id.et_money_times, "field 'etMoneyTimes'");
    view = finder.findRequiredView(source, R.id.et_money_hour, "field 'etMoneyHour'");
    target.etMoneyHour = finder.castView(view, R.id.et_money_hour, "field 'etMoneyHour'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    // childLayout and scrollview are bound for access only and get no listener.
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Clears exactly the fields set in bind; listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnSave = null;
    target.tvCreator = null;
    target.etName = null;
    target.tbIfOpen = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.etMoneyTimes = null;
    target.etMoneyHour = null;
    target.etRemark = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
