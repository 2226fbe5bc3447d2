/*
 * Binds the views of AddEmployeeFamilyActivity's layout to its fields and routes clicks to it.
 * bind looks up each view by resource id in source, casts it into the matching field of target,
 * and for clickable views attaches a listener that forwards to target.onViewClicked. unbind later
 * sets the same fields back to null. bind must run before the activity touches any bound field,
 * which is why the activity calls ButterKnife.bind first in initViews.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class AddEmployeeFamilyActivity$$ViewBinder<T extends AddEmployeeFamilyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fifteen fields are filled in a fixed sequence, and ten of those views also get a click
   * listener. findRequiredView fails when the id is absent from source, and the quoted string
   * names the field and method in that failure. castView then assigns the view to the field typed
   * in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // Each clickable view gets its own DebouncingOnClickListener, which ButterKnife uses to drop
    // rapid repeat clicks. All of them forward to the single onViewClicked, which tells the views
    // apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivHeadPic, "field 'ivHeadPic' and method 'onViewClicked'");
    target.ivHeadPic = finder.castView(view, R.id.ivHeadPic, "field 'ivHeadPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_pic_del_btn, "field 'headPicDelBtn' and method 'onViewClicked'");
    target.headPicDelBtn = finder.castView(view, R.id.head_pic_del_btn, "field 'headPicDelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.btn_select_people, "field 'btnSelectPeople' and method 'onViewClicked'");
    target.btnSelectPeople = finder.castView(view, R.id.btn_select_people, "field 'btnSelectPeople'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nation, "field 'tvNation' and method 'onViewClicked'");
    target.tvNation = finder.castView(view, R.id.tv_nation, "field 'tvNation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_relationship, "field 'tvRelationship' and method 'onViewClicked'");
    target.tvRelationship = finder.castView(view, R.id.tv_relationship, "field 'tvRelationship'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_native, "field 'tvNative' and method 'onViewClicked'");
    target.tvNative = finder.castView(view, R.id.tv_native, "field 'tvNative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_idcard, "field 'etIdcard'");
    target.etIdcard = finder.castView(view, R.id.et_idcard, "field 'etIdcard'");
    view = finder.findRequiredView(source, R.id.et_work_place, "field 'etWorkPlace'");
    target.etWorkPlace = finder.castView(view, R.id.et_work_place, "field 'etWorkPlace'");
    view = finder.findRequiredView(source, R.id.tv_job_title, "field 'tvJobTitle' and method 'onViewClicked'");
    target.tvJobTitle = finder.castView(view, R.id.tv_job_title, "field 'tvJobTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_job_name, "field 'tvJobName' and method 'onViewClicked'");
    target.tvJobName = finder.castView(view, R.id.tv_job_name, "field 'tvJobName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the same fifteen fields that bind assigned. The click listeners set in bind stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnSubmit = null;
    target.ivHeadPic = null;
    target.headPicDelBtn = null;
    target.etName = null;
    target.btnSelectPeople = null;
    target.tvSex = null;
    target.tvNation = null;
    target.tvRelationship = null;
    target.tvNative = null;
    target.etPhone = null;
    target.etIdcard = null;
    target.etWorkPlace = null;
    target.tvJobTitle = null;
    target.tvJobName = null;
  }
}
