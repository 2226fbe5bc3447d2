/*
 * Looks up each annotated view of the add/edit activity in `source`, casts it to its field type
 * and stores it on the target. It then routes the back, save, select-all and clear buttons to the
 * target's single `onViewClicked` handler, and `unbind` drops all eight view references.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.view.FlowLayout;

import io.rong.imkit.R;

public class EquipmentParameterClassificationAddActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.equipManage.basicData.EquipmentParameterClassificationAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and cast before any listener is attached to it, so a missing id or
   * wrong type fails during binding rather than on a later click.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // titleTxt resolves through io.rong.imkit.R, the same R named in the activity's @Bind. All
    // other ids use com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    // The description string only feeds the error message raised when the id is absent, naming
    // both the field and the handler that depend on it.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = (ImageButton) finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    // The debouncing listener collapses rapid repeated taps into one call, so a double tap on save
    // does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = (TextView) finder.castView(view, com.brabeno.app.R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_name, "field 'etName'");
    target.etName = (EditText) finder.castView(view, com.brabeno.app.R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_sort_num, "field 'etSortNum'");
    target.etSortNum = (EditText) finder.castView(view, com.brabeno.app.R.id.et_sort_num, "field 'etSortNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_select_all, "field 'btnSelectAll' and method 'onViewClicked'");
    target.btnSelectAll = (TextView) finder.castView(view, com.brabeno.app.R.id.btn_select_all, "field 'btnSelectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_clear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = (TextView) finder.castView(view, com.brabeno.app.R.id.btn_clear, "field 'btnClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.all_params_lay, "field 'allParamsLay'");
    target.allParamsLay = (FlowLayout) finder.castView(view, com.brabeno.app.R.id.all_params_lay, "field 'allParamsLay'");
  }

  /**
   * Nulling the fields lets the detached views be released; the click listeners set in `bind` stay
   * on those views.
   */
  @Override
  public void unbind(T target) {
    target.titleTxt = null;
    target.leftButton = null;
    target.btnSave = null;
    target.etName = null;
    target.etSortNum = null;
    target.btnSelectAll = null;
    target.btnClear = null;
    target.allParamsLay = null;
  }
}
