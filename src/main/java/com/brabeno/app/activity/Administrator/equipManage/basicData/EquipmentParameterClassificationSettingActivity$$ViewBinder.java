/*
 * Connects the parameter classification settings screen's views to its fields for ButterKnife.
 * bind finds each required view in the source and casts it into the matching target field. It
 * gives the back button and the add button debounced click listeners that both call onViewClicked.
 * unbind sets the same six fields back to null.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class EquipmentParameterClassificationSettingActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.equipManage.basicData.EquipmentParameterClassificationSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener ignores repeat taps that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    // The ids tv_if_use_title and btn_add come from the app's own R class, while the other ids
    // come from the imported R.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_if_use_title, "field 'tvIfUseTitle'");
    target.tvIfUseTitle = finder.castView(view, com.brabeno.app.R.id.tv_if_use_title, "field 'tvIfUseTitle'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // btnAdd shares onViewClicked with leftButton, and that method tells the two apart by view id.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = finder.castView(view, com.brabeno.app.R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here, and the click listeners set in bind stay on
    // their views.
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.tvIfUseTitle = null;
    target.listView = null;
    target.btnAdd = null;
  }
}
